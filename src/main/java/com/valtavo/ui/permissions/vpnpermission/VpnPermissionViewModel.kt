package com.valtavo.ui.permissions.vpnpermission

import analytics.EventTracker
import app.firestore.FirestoreManager
import com.valtavo.core.atom.Atom
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * The VPN permission screen's session, for the base activity's password and logout handling.
 */
class VpnPermissionViewModel(
    analytics: EventTracker,
    atom: Atom,
    firestoreManager: FirestoreManager?,
    notificationHelper: NotificationHelper,
    userManager: UserSession
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager)
