package helper;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/** Small string and state helpers of the home screen's Java callbacks. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    /** prefix followed by value, e.g. ("0", 7) gives "07". */
    public static String concatValue(String prefix, int value) {
        return prefix + value;
    }

    /** Whether the home screen's current VPN status is state (e.g. "CONNECTED"). */
    public static boolean isConnectionState(HomeFragment fragment, String state) {
        return Intrinsics.areEqual(fragment.getHomeViewModel().getCurrentVpnStatus(), state);
    }
}
