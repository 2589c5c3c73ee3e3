package app.state;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;

/**
 * VPN state checks of the home screen.
 */
public final class VpnStateUtils {
    private VpnStateUtils() {
    }

    /** Whether the home view model's current VPN state is state, compared exactly. */
    public static boolean isState(HomeFragment fragment, String state) {
        return state.equals(fragment.getHomeViewModel().currentVpnState());
    }
}
