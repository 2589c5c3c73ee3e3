/*
 * Backs the troubleshoot screen: the fragment writes its chosen guide into stateLiveData and
 * observes both live data fields. The listeners built here keep a reference to this view model and
 * the connection event, so that clicks can be reported through trackEvent.
 */
package com.valtavo.ui.troubleshoot.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.Atom
import notification.NotificationHelper
import troubleshoot.TroubleShootGuide
import troubleshoot.TroubleshootActionClickListener
import analytics.EventTracker
import analytics2.AppEvent.TroubleshootActionEvent
import analytics2.AppEvent.UnableToConnectEvent
import app.firestore.FirestoreManager
import rating.UserSession
import viewmodel.BaseViewModel

class TroubleShootFragmentViewModel(
    val context: Context,
    analytics: EventTracker,
    userManager: UserSession,
    atom: Atom,
    notificationHelper: NotificationHelper,
    configHelper: FirestoreManager
) :
    BaseViewModel(analytics, atom, configHelper, notificationHelper, userManager) {

    /**
     * Holds the guide that the fragment binds to its layout. The fragment sets it once in each
     * onCreateView.
     */
    val stateLiveData = MutableLiveData<TroubleShootGuide>()
    val errorLiveData = MutableLiveData<TroubleshootEvent>()

    /**
     * The fragment calls this for server error 5060 and for TroubleshootResultFour, so both cases
     * show the same guide. utc may be null and is passed to the listener unchanged.
     */
    fun buildAccountDisabledState(utc: UnableToConnectEvent?): TroubleShootGuide {
        return TroubleShootGuide(
            context.getString(R.string.status_account_disabled),
            context.getString(R.string.msg_account_disabled),
            context.getString(R.string.connect_support_agent),
            "disabled",
            "",
            false,
            TroubleshootActionClickListener(this, utc, 1),
            null
        )
    }

    /**
     * Wraps the action label and the connection event, which may be null, into a single analytics
     * event.
     */
    fun trackEvent(utc: UnableToConnectEvent?, action: String) {
        analytics.trackEvent(TroubleshootActionEvent(utc, action))
    }
}
