/*
 * Component contract that ConsentContextListener casts to, calling injectActivity once per
 * activity.
 */
package app.ui.consent;

public interface ConsentActivityInjector {
    void injectActivity();
}
