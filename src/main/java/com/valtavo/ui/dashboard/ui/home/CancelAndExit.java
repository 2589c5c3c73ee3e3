/*
 * Zero-argument callback bound to a HomeFragment that logs a "cancel" click on the free-trial
 * success popup, launches DashboardActivity with a fixed flag value, and then finishes the
 * fragment's current activity. The new activity is started through the fragment before the old one
 * is finished, and the finish step is skipped when the fragment has no activity.
 */
package com.valtavo.ui.dashboard.ui.home;

import android.app.Activity;
import android.content.Intent;

import analytics.EventTracker;
import analytics2.AppEvent;

import com.valtavo.ui.dashboard.DashboardActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CancelAndExit extends Lambda implements Function0 {
    public final /* synthetic */ HomeFragment this$0;

    public CancelAndExit(HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final Object invoke() {
        EventTracker eventTracker = this.this$0.getHomeViewModel().getAnalytics();
        // getClass is called only for its side effect of throwing NullPointerException when the
        // tracker is null, before any event is sent.
        eventTracker.getClass();
        eventTracker.trackEvent(new AppEvent.ClickFreeTrialSuccessPopupEvent("cancel"));
        Intent intent = new Intent(this.this$0.getActivity(), DashboardActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(67141632);
        this.this$0.startActivity(intent);
        Activity activity = this.this$0.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
