/*
 * Widget provider base that injects its dependencies from the application's entry point before it
 * handles the first broadcast, then hands each broadcast to DashboardWidgetProvider. A volatile
 * flag with double-checked locking on lock lets only one thread perform the injection.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.EntryPointAccessors;

public abstract class HiltWidgetProvider extends DashboardWidgetProvider {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    WidgetInjector injector = EntryPointAccessors.fromApplication(context, WidgetInjector.class);
                    MediumConnectionWidget widget = (MediumConnectionWidget) this;
                    injector.inject();
                    // Set only after inject returns, so a failed injection is retried on the next
                    // broadcast.
                    this.injected = true;
                }
            }
        }
        super.onReceive(context, intent);
    }
}
