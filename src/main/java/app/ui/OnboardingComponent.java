/*
 * A single no-argument inject hook, called once by HiltBindingFragment when it first attaches.
 */
package app.ui;

public interface OnboardingComponent {

    void inject();
}
