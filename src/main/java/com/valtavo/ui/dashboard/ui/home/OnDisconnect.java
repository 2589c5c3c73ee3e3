/*
 * Callback bound to a HomeFragment that logs a free-trial cancel event and then dismisses the
 * subscription view model's free-trial handler. The event is tracked before the dismissal.
 */
package com.valtavo.ui.dashboard.ui.home;

import analytics.EventTracker;
import analytics2.AppEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OnDisconnect extends Lambda implements Function0 {
    public final /* synthetic */ HomeFragment this$0;

    public OnDisconnect(HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final Object invoke() {
        EventTracker eventTracker = this.this$0.getSubscriptionViewModel().eventTracker;
        // getClass serves only to throw NullPointerException on a null tracker before trackEvent
        // is reached.
        eventTracker.getClass();
        eventTracker.trackEvent(AppEvent.CancelFreeTrialEvent.INSTANCE);
        this.this$0.getSubscriptionViewModel().freeTrialHandler.dismiss();
        return Unit.INSTANCE;
    }
}
