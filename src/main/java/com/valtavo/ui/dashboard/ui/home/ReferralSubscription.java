/*
 * Callback bound to a HomeFragment that records a free-trial retry event labelled with the
 * referral-subscription path. It then runs a profile-action check against the subscription view
 * model, passing ProfileActionNone as the event. The event is always tracked first, and the
 * callback returns Unit.
 */
package com.valtavo.ui.dashboard.ui.home;

import analytics.EventTracker;
import analytics2.AppEvent;

import com.valtavo.ui.subscriptions.ProfileAction;
import com.valtavo.ui.subscriptions.SubscriptionViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ReferralSubscription extends Lambda implements Function0 {
    public final /* synthetic */ HomeFragment this$0;

    public ReferralSubscription(HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final Object invoke() {
        EventTracker eventTracker = this.this$0.getSubscriptionViewModel().eventTracker;
        eventTracker.getClass();
        // This path label is what separates the event from the claim-credentials retry in
        // ClaimCredentials, which uses the same event type.
        eventTracker.trackEvent(new AppEvent.RetryFreeTrialEvent("payment/referralsubscription/v3"));
        SubscriptionViewModel subscriptionViewModel = this.this$0.getSubscriptionViewModel();
        ProfileAction.ProfileActionNone profileActionNone = ProfileAction.ProfileActionNone.INSTANCE;
        // getClass throws NullPointerException if the view model is null, and the following check
        // names the action "event" in its error message.
        subscriptionViewModel.getClass();
        Intrinsics.checkNotNullParameter(profileActionNone, "event");
        // The action passed here is always ProfileActionNone, so no branch below runs.
        if (!Intrinsics.areEqual((Object) profileActionNone, (Object) ProfileAction.ProfileActionNone.INSTANCE)) {
            if ((Object) profileActionNone instanceof ProfileAction.ProfileActionGetProfile) {
            } else if ((Object) profileActionNone instanceof ProfileAction.ProfileActionStartClaim) {
            }
        }
        return Unit.INSTANCE;
    }
}
