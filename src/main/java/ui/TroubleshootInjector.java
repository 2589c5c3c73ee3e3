/*
 * Single-method contract that the activity's generated component is cast to before injection.
 */
package ui;

public interface TroubleshootInjector
{
    void inject();
}
