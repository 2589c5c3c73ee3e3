/*
 * Observer that takes a non-null slide, casts it to UserOnBoardingViewModel.SlideImage, and shows
 * that slide's image resource in the fragment's ImageView, loading the drawable through the
 * observed view's context.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.valtavo.ui.auth.useronboarding.OnBoardingSliderFragment;
import com.valtavo.ui.auth.useronboarding.UserOnBoardingViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingStateObserver implements Observer {
    public final OnBoardingSliderFragment fragment;
    public final View view;

    public OnboardingStateObserver(OnBoardingSliderFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onChanged(Object slide) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        Intrinsics.checkNotNullParameter(this.view, "$view");
        // A null value or a missing ImageView leaves the current image unchanged; any value that
        // is not a SlideImage throws ClassCastException.
        if (slide != null) {
            ImageView imageView = this.fragment.getImageView();
            if (imageView != null) {
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this.view.getContext(), ((UserOnBoardingViewModel.SlideImage) slide).getImageRes()));
            }
        }
    }
}
