/*
 * Runs the one-time injection for a BaseHiltActivity once its context is available: it marks the
 * activity injected, takes its generated component as an InjectionCallback and calls
 * onInjectionReady.
 */
package app.hilt.base;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

import com.valtavo.ui.notifications.NotificationActivity;

public final class ContextInjectListener implements OnContextAvailableListener {
    public final BaseHiltActivity activity;

    public ContextInjectListener(BaseHiltActivity baseHiltActivity) {
        this.activity = baseHiltActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseHiltActivity baseHiltActivity = this.activity;
        // Repeat context-available events do nothing because of the injected flag, which is set
        // before the component is fetched.
        if (!baseHiltActivity.injected) {
            baseHiltActivity.injected = true;
            InjectionCallback injectionCallback = (InjectionCallback) baseHiltActivity.generatedComponent();
            // the activity being injected has to be a NotificationActivity
            NotificationActivity notificationActivity = (NotificationActivity) baseHiltActivity;
            injectionCallback.onInjectionReady();
        }
    }
}
