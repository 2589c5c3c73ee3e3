/*
 * A single onboardingStart hook, called once by OnboardingSliderBaseFragment when it first
 * attaches.
 */
package app.ui;

public interface OnboardingListener {
    void onboardingStart();
}
