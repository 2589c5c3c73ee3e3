/*
 * Contract that the generated component is cast to, so that a fragment can request its own
 * injection.
 */
package app.support.ui;

public interface FragmentInjector {
    void inject();
}
