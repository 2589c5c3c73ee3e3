/*
 * Hook that BaseLocationsFragment calls, without arguments, on first attach.
 */
package app.locations.fragment;

public interface ComponentInjector {
    void injectMembers();
}
