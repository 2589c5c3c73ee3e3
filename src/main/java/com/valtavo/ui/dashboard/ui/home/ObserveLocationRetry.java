/*
 * Callback holding a location and a HomeFragment. It subscribes a LocationLockVisibilityUpdater to
 * the same connectionLive stream that ObserveLocationConnection uses, scoped to the fragment's
 * view lifecycle.
 */
package com.valtavo.ui.dashboard.ui.home;

import app.dashboard.home.LocationLockVisibilityUpdater;

import com.valtavo.core.atom.bpc.AtomDataManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ObserveLocationRetry extends Lambda implements Function0 {
    public final /* synthetic */ AtomDataManager.Location $location;
    public final /* synthetic */ HomeFragment this$0;

    public ObserveLocationRetry(AtomDataManager.Location location, HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
        this.$location = location;
    }

    public final Object invoke() {
        // Needs an existing fragment view, because getViewLifecycleOwner throws without one. Apart
        // from the updater type, this matches ObserveLocationConnection.
        this.this$0.getHomeViewModel().connectionLive.observe(this.this$0.getViewLifecycleOwner(), new ObserverFunctionWrapper(new LocationLockVisibilityUpdater(this.$location, this.this$0)));
        return Unit.INSTANCE;
    }
}
