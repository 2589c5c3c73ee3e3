/*
 * Hook that the activity's generated component must implement; ContextInjectListener calls it
 * once.
 */
package app.hilt.base;

public interface InjectionCallback {
    void onInjectionReady();
}
