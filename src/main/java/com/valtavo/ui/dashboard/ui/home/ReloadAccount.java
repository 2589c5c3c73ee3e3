/*
 * Callback bound to a HomeFragment that logs an accept-switch-protocol event through the home view
 * model's analytics, then sends the OnBackPressed intent to the same view model.
 */
package com.valtavo.ui.dashboard.ui.home;

import analytics.EventTracker;
import analytics2.AppEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ReloadAccount extends Lambda implements Function0 {
    public final /* synthetic */ HomeFragment this$0;

    public ReloadAccount(HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
    }

    public final Object invoke() {
        EventTracker eventTracker = this.this$0.getHomeViewModel().getAnalytics();
        eventTracker.getClass();
        eventTracker.trackEvent(AppEvent.AcceptSwitchProtocolEvent.INSTANCE);
        HomeViewModel homeViewModel = this.this$0.getHomeViewModel();
        // The shared OnBackPressed singleton goes through handleEvent, the same dispatch that
        // OnConnected uses for ShowRateDialog and GetSessionRating.
        homeViewModel.handleEvent(HomeIntent.OnBackPressed.INSTANCE);
        return Unit.INSTANCE;
    }
}
