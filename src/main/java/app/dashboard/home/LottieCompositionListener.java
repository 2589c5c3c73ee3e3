/*
 * Lottie success listener that puts a loaded composition into the home screen's lottie view and
 * starts playing it.
 */
package app.dashboard.home;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;

import app.base.fragment.BindingFragment;
import app.ui.binding.HomeBinding;
import kotlin.jvm.internal.Intrinsics;

public final class LottieCompositionListener implements LottieListener {
    public final HomeFragment fragment;

    public LottieCompositionListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object result) {
        LottieAnimationView lottieAnimationView;
        LottieComposition composition = (LottieComposition) result;
        BindingFragment baseFragment = this.fragment;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        // The binding is read through the BindingFragment base and cast to HomeBinding. A null
        // binding or view skips this step.
        HomeBinding homeBinding = (HomeBinding) baseFragment.binding;
        if (homeBinding != null && (lottieAnimationView = homeBinding.lottieView) != null) {
            lottieAnimationView.setComposition(composition);
        }
        // The binding is read again rather than reused, so setComposition and playAnimation each
        // check for null on their own. playAnimation still runs if setComposition was skipped.
        HomeBinding homeBinding2 = (HomeBinding) baseFragment.binding;
        if (homeBinding2 != null) {
            LottieAnimationView lottieAnimationView2 = homeBinding2.lottieView;
            if (lottieAnimationView2 != null) {
                lottieAnimationView2.playAnimation();
            }
        }
    }
}
