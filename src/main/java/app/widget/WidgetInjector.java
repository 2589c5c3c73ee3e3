/*
 * Entry-point interface that HiltWidgetProvider obtains from the application to inject the widget.
 */
package app.widget;

public interface WidgetInjector {
    void inject();
}
