/*
 * Zero-argument callback bound to a HomeFragment that records a free-trial retry event labelled
 * with the claim-credentials path, then reads the logged-in user from the subscription view model.
 * The uuid is read only when a user is present.
 */
package com.valtavo.ui.dashboard.ui.home;

import analytics.EventTracker;
import analytics2.AppEvent;

import com.valtavo.core.model.LoggedInUser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ClaimCredentials extends Lambda implements Function0 {
    public final /* synthetic */ HomeFragment this$0;

    public ClaimCredentials(HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final Object invoke() {
        EventTracker eventTracker = this.this$0.getSubscriptionViewModel().eventTracker;
        eventTracker.getClass();
        // The label passed here tells this retry apart from the referral-subscription retry, which
        // sends a different path string.
        eventTracker.trackEvent(new AppEvent.RetryFreeTrialEvent("user/claimcredentials/v3"));
        LoggedInUser loggedInUser = this.this$0.getSubscriptionViewModel().getLoggedInUser();
        if (loggedInUser != null) {
            loggedInUser.getUuid();
        }
        return Unit.INSTANCE;
    }
}
