package com.valtavo.ui.locations

import analytics.EventTracker
import app.firestore.FirestoreManager
import com.valtavo.core.atom.Atom
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * The locations screen's own BaseViewModel, its session for the password and logout handling of
 * the base activity.
 */
class LocationsActivityViewModel(
    analytics: EventTracker,
    atom: Atom,
    firestoreManager: FirestoreManager?,
    notificationHelper: NotificationHelper,
    userManager: UserSession
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager)
