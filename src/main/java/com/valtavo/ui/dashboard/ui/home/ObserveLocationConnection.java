/*
 * Callback holding a location and a HomeFragment. When invoked, it subscribes a
 * LocationLockIconUpdater for that location to the home view model's connectionLive stream, scoped
 * to the fragment's view lifecycle.
 */
package com.valtavo.ui.dashboard.ui.home;

import app.dashboard.home.LocationLockIconUpdater;

import com.valtavo.core.atom.bpc.AtomDataManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ObserveLocationConnection extends Lambda implements Function0 {
    public final /* synthetic */ AtomDataManager.Location $location;
    public final /* synthetic */ HomeFragment this$0;

    public ObserveLocationConnection(AtomDataManager.Location location, HomeFragment this$0) {
        super(0);
        this.this$0 = this$0;
        this.$location = location;
    }

    public final Object invoke() {
        // getViewLifecycleOwner throws if the fragment has no view, so this must run while the
        // view exists. The updater is wrapped in ObserverFunctionWrapper before it is passed to
        // observe.
        this.this$0.getHomeViewModel().connectionLive.observe(this.this$0.getViewLifecycleOwner(), new ObserverFunctionWrapper(new LocationLockIconUpdater(this.$location, this.this$0)));
        return Unit.INSTANCE;
    }
}
