/*
 * Declares the single member-injection hook that HiltFragment's generated component is cast to.
 */
package app.ui.nav;

public interface Injectable {
    void inject();
}
