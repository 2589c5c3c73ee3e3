/*
 * Keeps the onboarding page dots in step with a ViewPager2: on every page selection, it passes the
 * fragment's dot container and the new page index to updateDots.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.valtavo.ui.auth.useronboarding.UserOnBoardingFragment;

public final class OnboardingPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final UserOnBoardingFragment fragment;

    public OnboardingPageChangeCallback(UserOnBoardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int n) {
        UserOnBoardingFragment userOnBoardingFragment = this.fragment;
        LinearLayout linearLayout = null;
        // Without a binding, updateDots is still called, with null as the container.
        if (userOnBoardingFragment.binding != null) {
            linearLayout = userOnBoardingFragment.binding.linearContainer;
        }
        userOnBoardingFragment.updateDots(linearLayout, n);
    }
}
