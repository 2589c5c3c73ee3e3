/*
 * Component contract that ConsentBaseFragment casts to and calls once, when first attached.
 */
package app.ui.consent;

public interface ConsentFragmentInjector {
    void injectFragment();
}
