/*
 * Single-method contract that the preference fragment's generated component is cast to before
 * injection.
 */
package ui;

public interface PreferenceInjector
{
    void inject();
}
