/*
 * Injects dependencies into the dashboard activity the first time its context becomes available.
 * It sets the activity's injected flag first, so later callbacks skip the work. The activity is
 * cast to DashboardActivity, so any other InjectableActivity subclass would fail with
 * ClassCastException here.
 */
package dashboard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtavo.ui.dashboard.DashboardActivity;

public final class InjectionListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public InjectionListener(InjectableActivity injectableActivity) {
        this.activity = injectableActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity injectableActivity = this.activity;
        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            ActivityComponent activityComponent = (ActivityComponent) injectableActivity.generatedComponent();
            DashboardActivity dashboardActivity = (DashboardActivity) injectableActivity;
            activityComponent.inject();
        }
    }
}
