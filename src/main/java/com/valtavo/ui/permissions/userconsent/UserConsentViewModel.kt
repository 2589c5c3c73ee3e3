package com.valtavo.ui.permissions.userconsent

import analytics.EventTracker
import com.valtavo.core.atom.Atom
import app.firestore.FirestoreManager
import javax.inject.Inject
import notification.NotificationHelper
import rating.UserSession
import viewmodel.BaseViewModel

/**
 * This adds no members. It gives this screen its own injected BaseViewModel, and firestoreManager
 * may be null.
 */
class UserConsentViewModel @Inject constructor(
    override val analytics: EventTracker,
    override val atom: Atom,
    override val firestoreManager: FirestoreManager?,
    override val notificationHelper: NotificationHelper,
    override val userManager: UserSession
) : BaseViewModel(analytics, atom, firestoreManager, notificationHelper, userManager)
