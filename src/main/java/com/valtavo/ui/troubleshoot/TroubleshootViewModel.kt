package com.valtavo.ui.troubleshoot

import analytics.EventTracker
import app.firestore.FirestoreManager
import app.preferences.AppState
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.CoroutinesDispatcherProvider
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * Picks the troubleshoot guide for the account and settings as they are now: an expired or
 * disabled account first, then missing credentials, then a fixed protocol, else another location.
 */
class TroubleshootViewModel(
    atom: Atom,
    userManager: UserSession,
    notificationHelper: NotificationHelper,
    analytics: EventTracker,
    private val persistenceStorage: AppState,
    dispatcherProvider: CoroutinesDispatcherProvider,
    firestoreManager: FirestoreManager?
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager) {

    fun troubleshootResult(): TroubleshootResult = when {
        userManager.isExpired() -> TroubleshootResult.TroubleshootResultFive.INSTANCE
        userManager.isDisabled() -> TroubleshootResult.TroubleshootResultFour.INSTANCE
        userManager.isPasswordMissing() -> TroubleshootResult.TroubleshootResultOne.INSTANCE
        persistenceStorage.getProtocol() != "Automatic" -> TroubleshootResult.TroubleshootResultTwo.INSTANCE
        else -> TroubleshootResult.TroubleshootResultThree.INSTANCE
    }
}
