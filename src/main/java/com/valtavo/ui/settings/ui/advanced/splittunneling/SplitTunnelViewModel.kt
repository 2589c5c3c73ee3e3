package com.valtavo.ui.settings.ui.advanced.splittunneling

import analytics.EventTracker
import app.firestore.FirestoreManager
import com.valtavo.core.atom.Atom
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * The split tunnelling screen's session, for the base activity's password and logout handling.
 */
class SplitTunnelViewModel(
    override val analytics: EventTracker,
    override val atom: Atom,
    override val firestoreManager: FirestoreManager?,
    override val notificationHelper: NotificationHelper,
    override val userManager: UserSession
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager)
