/*
 * Runs one of two actions, picked by the mode given at construction. Mode 0 asks the home view
 * model to switch server with a null argument. Any other mode checks the connection first: while
 * the state is CONNECTING, or the protocol is WireGuard and the state is DISCONNECTED, it scales
 * in the animation text view and starts its Lottie animation. Each binding lookup is null-checked,
 * so running after the fragment's views are gone leaves the UI untouched.
 */
package app.dashboard.home;

import com.airbnb.lottie.LottieAnimationView;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import com.valtavo.ui.dashboard.ui.home.HomeIntent;
import com.valtavo.util.TextAndAnimationView;

import app.ui.animation.ViewAnimationsKt;
import app.ui.binding.HomeBinding;
import helper.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectingAnimationTask implements Runnable {
    /**
     * Picks the branch in run: 0 for the server switch, every other value for the connecting
     * animation.
     */
    public final int mode;

    public final HomeFragment fragment;

    public ConnectingAnimationTask(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void run() {
        TextAndAnimationView animationTextView;
        TextAndAnimationView animationTextView2;
        int mode = this.mode;
        HomeFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getHomeViewModel().handleEvent(new HomeIntent.SwitchServerIntent(null));
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // For any protocol other than WireGuard, a DISCONNECTED state leaves both views
                // alone; only CONNECTING shows the animation.
                if (ToStringHelper.isConnectionState(fragment, "CONNECTING") || (Intrinsics.areEqual(fragment.getHomeViewModel().getProtocol(), "WireGuard") && ToStringHelper.isConnectionState(fragment, "DISCONNECTED"))) {
                    HomeBinding homeBinding = fragment.binding;
                    if (!(homeBinding == null || (animationTextView = homeBinding.animationTextView) == null)) {
                        ViewAnimationsKt.scaleInAndShow(animationTextView);
                    }
                    // The binding is read again instead of reused, so each view step does its own
                    // null check.
                    HomeBinding homeBinding2 = fragment.binding;
                    if (!(homeBinding2 == null || (animationTextView2 = homeBinding2.animationTextView) == null)) {
                        LottieAnimationView animationView = animationTextView2.animationView;
                        animationView.playAnimation();
                    }
                }
                return;
        }
    }
}
