/*
 * Keeps the screen state in LiveData, starting idle and replaced through handle, and reads the
 * referral link from the registered user each time it is asked for.
 */
package com.valtavo.ui.referafriend

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import app.firestore.FirestoreManager
import com.valtavo.core.atom.Atom
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * Holds the refer-a-friend screen's state and the user's referral link.
 */
class ReferAFriendViewModel(
    analytics: EventTracker,
    atom: Atom,
    firestoreManager: FirestoreManager?,
    notificationHelper: NotificationHelper,
    userManager: UserSession
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager) {

    /**
     * Starts idle; only handle changes it.
     */
    val state = MutableLiveData<ReferAFriendState>(ReferAFriendState.ReferAFriendIdle.INSTANCE)

    /**
     * Read again on every access; with no registered user, profile data or link it yields an empty
     * string instead of null.
     */
    val referralLink: String
        get() = userManager.getRegisteredUser()?.profileData?.referralDeeplink ?: ""

    fun handle(newState: ReferAFriendState) {
        // LiveData's value setter must run on the main thread.
        state.value = newState
    }
}
