/*
 * Drives the quick help screen. Dislike reasons are loaded once, and each screen event is turned
 * into a one-shot action in actions for the screen to observe. troubleshootReasonSelected sends an
 * analytics event with the current VPN status and connection session.
 */
package com.valtavo.ui.settings.ui.support

import analytics.EventTracker
import analytics2.AppEvent
import androidx.lifecycle.ViewModel
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.feedback.FeedBackRepository
import com.valtavo.core.model.DislikeReason
import dagger.hilt.android.lifecycle.HiltViewModel
import app.widget2.SingleEventLiveData
import javax.inject.Inject

@HiltViewModel
class QuickHelpViewModel @Inject constructor(
    feedBackRepository: FeedBackRepository,
    val analytics: EventTracker,
    private val atom: Atom,
) : ViewModel() {
    /**
     * This is read only when the view model is created, so later repository changes are not seen
     * here.
     */
    val dislikeReasons: List<DislikeReason> = feedBackRepository.getDislikeReason()
    val actions: SingleEventLiveData<SupportAction> = SingleEventLiveData()

    fun onScreenEvent(screenEvents: SupportAction) {
        // Each case sets a new action value. Singleton events repost their INSTANCE, while
        // troubleshoot builds a fresh action carrying the chosen reason.
        when (screenEvents) {
            is SupportAction.SupportActionSubmit -> {
                actions.value = SupportAction.SupportActionSubmit.INSTANCE
            }
            is SupportAction.SupportActionNone -> {
                actions.value = SupportAction.SupportActionNone.INSTANCE
            }
            is SupportAction.SupportActionRetry -> {
                actions.value = SupportAction.SupportActionRetry.INSTANCE
            }
            is SupportAction.SupportActionTroubleshoot -> {
                actions.value = SupportAction.SupportActionTroubleshoot(screenEvents.reason)
            }
            is SupportAction.SupportActionClose -> {
                actions.value = SupportAction.SupportActionClose.INSTANCE
            }
        }
    }

    /**
     * Tracks the picked troubleshoot reason with the current VPN status and connection session.
     */
    fun troubleshootReasonSelected(reason: String) {
        // If connection details are missing or carry no session id, an empty string is sent
        // instead.
        val sessionId = atom.connectionDetails?.sessionId ?: ""
        analytics.trackEvent(AppEvent.TroubleshootReasonClickEvent(atom.currentVpnStatus, reason, sessionId))
    }
}
