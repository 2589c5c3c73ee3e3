/*
 * Holds the onboarding slide state: the fragment writes a SlideImage through slidesLiveData and
 * observes it through slides. Most constructor dependencies go straight to BaseViewModel; context
 * and deeplinkManager are kept as properties.
 */
package com.valtavo.ui.auth.useronboarding

import android.content.Context
import app.firestore.FirestoreManager
import app.language.LocalizedStrings
import app.widget2.SingleEventLiveData
import analytics.EventTracker
import com.valtavo.core.atom.Atom
import com.valtavo.core.manager.deeplink.DeeplinkManager
import notification.NotificationHelper2
import rating.UserSession
import viewmodel.BaseViewModel

class UserOnBoardingViewModel(
    val context: Context,
    settingsRepository: LocalizedStrings,
    userManager: UserSession,
    atom: Atom,
    notificationHelper: NotificationHelper2,
    analytics: EventTracker,
    val deeplinkManager: DeeplinkManager,
    session: FirestoreManager
) : BaseViewModel(analytics, atom, session, notificationHelper, userManager) {

    class SlideImage(val imageRes: Int)

    val slidesLiveData: SingleEventLiveData<SlideImage> = SingleEventLiveData()
    /**
     * This is the same object as slidesLiveData, so a value set through either name reaches
     * observers of both.
     */
    val slides: SingleEventLiveData<SlideImage> = slidesLiveData

}
