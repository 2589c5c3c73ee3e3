/*
 * Gives the sign-in screen a view model that passes its five dependencies straight to
 * BaseViewModel and adds no behavior of its own.
 */
package com.valtavo.ui.auth

import analytics.EventTracker
import com.valtavo.core.atom.Atom
import app.firestore.FirestoreManager
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

class AuthViewModel(
    analytics: EventTracker,
    atom: Atom,
    firestoreManager: FirestoreManager,
    notificationHelper: NotificationHelper,
    userManager: UserSession,
    ) :
    BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager) {

}
