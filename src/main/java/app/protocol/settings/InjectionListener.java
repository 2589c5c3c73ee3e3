/*
 * Context listener that performs injection for a BaseInjectActivity. BaseInjectActivity registers
 * it in its constructor. When a context becomes available, it sets the activity's injected flag
 * and calls injectProtocolActivity on the activity's generated component.
 */
package app.protocol.settings;

import android.content.Context;

import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectionListener implements OnContextAvailableListener {
    public final BaseInjectActivity activity;

    public InjectionListener(BaseInjectActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onContextAvailable(Context context) {
        BaseInjectActivity activity = this.activity;
        // Injection runs only once, when the first context becomes available.
        if (!activity.injected) {
            // The flag is set before injecting, so a later context callback skips injection even
            // if this one throws.
            activity.injected = true;
            // The casts require the component to be a ProtocolActivityInjector and the activity to
            // be a ProtocolActivity. Otherwise this throws a ClassCastException when the context
            // arrives.
            ProtocolActivityInjector injector = (ProtocolActivityInjector) activity.generatedComponent();
            ProtocolActivity protocolActivity = (ProtocolActivity) activity;
            injector.injectProtocolActivity();
        }
    }

}
