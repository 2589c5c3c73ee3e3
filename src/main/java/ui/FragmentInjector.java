/*
 * Single-method contract that a fragment's generated component is cast to before injection.
 */
package ui;

public interface FragmentInjector
{
    void inject();
}
