package com.valtavo.ui.auth

import analytics.EventTracker
import com.valtavo.core.atom.Atom
import app.firestore.FirestoreManager
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * Passes its dependencies to BaseViewModel and adds no behaviour of its own.
 */
class AuthViewModel(
    override val analytics: EventTracker,
    override val atom: Atom,
    override val firestoreManager: FirestoreManager,
    override val notificationHelper: NotificationHelper,
    override val userManager: UserSession,
    ) :
    BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager) {

}
