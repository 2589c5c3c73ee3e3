/*
 * Declares the single injection entry point that ActivityContextListener calls on the generated
 * component.
 */
package app.accountdetails.coroutines;

public interface Injector {
    void inject();
}
