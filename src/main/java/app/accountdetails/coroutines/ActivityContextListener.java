/*
 * Registered by the HiltBaseActivity constructor, this listener runs when the activity first gets
 * its context. It injects at most once per activity, guarded by the shared injected flag, by
 * fetching the generated component, casting it to Injector and calling inject().
 */
package app.accountdetails.coroutines;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtavo.ui.accountdetails.AccountDetailsActivity;

// Runs dependency injection once, as soon as the activity has a context
public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltBaseActivity owner;

    public ActivityContextListener(HiltBaseActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity component = this.owner;
        if (!component.injected) {
            // The flag is set before injection, so a later context callback skips injection, even
            // if inject() threw.
            component.injected = true;
            Injector injector = (Injector) component.generatedComponent();
            // Injection only targets AccountDetailsActivity
            AccountDetailsActivity activity = (AccountDetailsActivity) component;
            injector.inject();
        }
    }
}
