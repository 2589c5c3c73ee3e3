/*
 * Supplies the view model for the user consent screen, whose behaviour comes entirely from
 * BaseViewModel.
 */
package com.valtavo.ui.permissions.userconsent

import analytics.EventTracker
import com.valtavo.core.atom.Atom
import app.firestore.FirestoreManager
import javax.inject.Inject
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * The injected constructor only forwards its five dependencies to BaseViewModel; firestoreManager
 * may be null.
 */
class UserConsentViewModel @Inject constructor(
    analytics: EventTracker,
    atom: Atom,
    firestoreManager: FirestoreManager?,
    notificationHelper: NotificationHelper,
    userManager: UserSession
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager)
