/*
 * Declares the no-argument inject call that HiltBindingFragment makes on its component.
 */
package app.search;

public interface SearchFragmentEntryPoint {
    void inject();
}
