package com.valtavo.ui.subscriptions

/**
 * Requests to the subscription view model from the home screen.
 */
sealed class SubscriptionEvent {
    // A referral link was opened: the free trial it offers is registered.
    object ReferralOpened : SubscriptionEvent()
}
