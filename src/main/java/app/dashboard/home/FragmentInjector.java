/*
 * HiltBindingFragment casts its generated component to this type and calls inject once, on first
 * attach.
 */
package app.dashboard.home;

public interface FragmentInjector {
    void inject();
}
