package com.valtavo.ui.dashboard.ui.home;

import analytics.EventTracker;
import analytics2.AppEvent;

import com.valtavo.core.data.inventory.ItemType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * "Switch protocol" in the WireGuard offer that follows a poor session rating: the accepted offer
 * is tracked, then the session reconnects over WireGuard.
 */
public final class SwitchProtocolConfirmAction extends Lambda implements Function0 {
    public final HomeFragment fragment;

    public SwitchProtocolConfirmAction(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        HomeViewModel homeViewModel = this.fragment.getHomeViewModel();
        EventTracker eventTracker = homeViewModel.getAnalytics();
        eventTracker.trackEvent(AppEvent.AcceptSwitchProtocolEvent.INSTANCE);
        homeViewModel.connectWithWireGuard(ItemType.Reconnect.INSTANCE);
        return Unit.INSTANCE;
    }
}
