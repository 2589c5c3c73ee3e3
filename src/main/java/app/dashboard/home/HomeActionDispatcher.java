/*
 * No-argument callback that records a cancel-switch-protocol-popup analytics event through the
 * home view model's EventTracker and returns Unit.
 */
package app.dashboard.home;

import analytics.EventTracker;
import analytics2.AppEvent;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeActionDispatcher extends Lambda implements Function0 {
    public final HomeFragment fragment;

    public HomeActionDispatcher(HomeFragment homeFragment) {
        super(0);
        this.fragment = homeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EventTracker eventTracker = this.fragment.getHomeViewModel().getAnalytics();
        // getClass only forces a NullPointerException if getAnalytics returned null, before the
        // analytics field is read.
        eventTracker.getClass();
        eventTracker.analytics.track(AppEvent.CancelSwitchProtocolPopupEvent.INSTANCE);
        return Unit.INSTANCE;
    }
}
