/*
 * Callback bound to a HomeFragment that logs an "explore locations" click on the free-trial
 * success popup and opens LocationsActivity. The event is always tracked, and the activity starts
 * only when the fragment currently has an activity.
 */
package com.valtavo.ui.dashboard.ui.home;

import android.content.Context;
import android.content.Intent;

import analytics.EventTracker;
import analytics2.AppEvent;

import com.valtavo.ui.locations.LocationsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OpenLocations extends Lambda implements Function0 {
    public final /* synthetic */ HomeFragment this$0;

    public OpenLocations(HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final Object invoke() {
        EventTracker eventTracker = this.this$0.getHomeViewModel().getAnalytics();
        eventTracker.getClass();
        eventTracker.trackEvent(new AppEvent.ClickFreeTrialSuccessPopupEvent("explore locations"));
        Intent intent = new Intent(this.this$0.getActivity(), LocationsActivity.class);
        // The launch goes through the activity as a Context, not through the fragment, and is
        // skipped when getActivity returns null.
        Context activity = this.this$0.getActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
