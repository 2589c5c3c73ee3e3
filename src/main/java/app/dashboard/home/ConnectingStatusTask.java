/*
 * Runs one of two actions, chosen by mode. Mode 1 scales out and hides the title text under the
 * same connection condition that ConnectingAnimationTask uses: CONNECTING, or WireGuard while
 * DISCONNECTED. Every other mode sends a RefreshStatus intent to the home view model. Nothing is
 * hidden when the binding or title view is null.
 */
package app.dashboard.home;

import android.widget.TextView;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeIntent;

import app.ui.animation.ViewAnimationsKt;
import app.ui.binding.HomeBinding;
import helper.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectingStatusTask implements Runnable {
    public final int mode;

    public final HomeFragment fragment;

    public ConnectingStatusTask(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void run() {
        TextView titleText;
        int mode = this.mode;
        HomeFragment fragment = this.fragment;
        switch (mode) {
            // The default branch comes first, so every mode other than 1, including 0, refreshes
            // the status.
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getHomeViewModel().handleEvent(HomeIntent.RefreshStatus.INSTANCE);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (ToStringHelper.isConnectionState(fragment, "CONNECTING") || (Intrinsics.areEqual(fragment.getHomeViewModel().getProtocol(), "WireGuard") && ToStringHelper.isConnectionState(fragment, "DISCONNECTED"))) {
                    HomeBinding homeBinding = fragment.binding;
                    if (!(homeBinding == null || (titleText = homeBinding.titleText) == null)) {
                        ViewAnimationsKt.scaleOutAndHide(titleText);
                    }
                }
                return;
        }
    }
}
