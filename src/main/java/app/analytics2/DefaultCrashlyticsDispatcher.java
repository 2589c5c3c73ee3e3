/*
 * Forwards user identity fields and event titles to Firebase Crashlytics as an analytics
 * dispatcher, while the timing, content-view and super-property hooks only check their argument.
 * Both setUserProperties and trackEvent ask the action for its data keyed by getType(), which
 * resolves the shared DispatcherProvider through its lazy holder. Collection stays on because
 * enabled is fixed at true and initialize passes it to Crashlytics.
 */
package app.analytics2;

import android.content.SharedPreferences;

import analytics.AnalyticsDispatcher;
import analytics.AnalyticsKit;

import app.kit.KitCallback;
import app.kit.action.BaseAction;
import app.kit.action.JsonAction;
import app.kit.action.NamedAction;
import app.kit.action.ParamsAction;
import app.kit.action.TitledAction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultCrashlyticsDispatcher implements AnalyticsDispatcher {
    public final boolean enabled;
    public final FirebaseCrashlytics crashlytics;

    public DefaultCrashlyticsDispatcher() {
        this.enabled = true;
        // Construction fails with a NullPointerException when no Crashlytics instance is
        // available, so the dispatcher is never built without one.
        FirebaseCrashlytics crashlyticsKit = FirebaseCrashlytics.getInstance();
        if (crashlyticsKit != null) {
            this.crashlytics = crashlyticsKit;
        } else {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setUserProperties(ParamsAction properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
        // Values are cast to String below; a non-String value under any of these keys throws, the
        // catch returns, and the keys after it are skipped.
        Map userKeyValues = properties.toMap(this.getType());
        try {
            String accountCode = (String)userKeyValues.get("account_code");
            FirebaseCrashlytics crashlytics = this.crashlytics;
            // Missing or empty values are not sent, leaving whatever was set before untouched by
            // this call.
            if (accountCode != null && accountCode.length() != 0) {
                crashlytics.setUserId(accountCode);
            }

            String username = (String)userKeyValues.get("username");
            if (username != null && username.length() != 0) {
                crashlytics.setCustomKey("username", username);
            }

            String email = (String)userKeyValues.get("email");
            if (email != null && email.length() != 0) {
                crashlytics.setCustomKey("email", email);
            }
        } catch (Exception exception) {
            return;
        }

    }

    @Override
    public void trackEvent(BaseAction event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The title is taken in this dispatcher's kit form, the same DispatcherProvider used for
        // user properties.
        String message = event.getTitle(this.getType());
        // Crashlytics stamps the line with the time since its start.
        this.crashlytics.log(message);
    }

    @Override
    public void recordEventTime(TitledAction event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public void trackContentView(NamedAction contentView) {
        Intrinsics.checkNotNullParameter(contentView, "contentView");
    }

    @Override
    public void setSuperProperties(JsonAction properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
    }

    @Override
    public AnalyticsKit getType() {
        // The first call runs DispatcherFactory, which hands back
        // DispatcherProvider.Holder.INSTANCE; later calls return that same cached object.
        return (DispatcherProvider) DispatcherProvider.dispatcherLazy.getValue();
    }

    @Override
    public void track(KitCallback block) {
        // Delegates to the interface's default track implementation with this dispatcher as the
        // receiver.
        AnalyticsDispatcher.DefaultImpls.track(this, block);
    }

    // Applies the enabled flag as Crashlytics' data collection setting
    @Override
    public void initialize() {
        // The explicit setting takes precedence over the manifest value and is kept across
        // restarts.
        this.crashlytics.setCrashlyticsCollectionEnabled(this.enabled);
    }

    @Override
    public String getName() {
        return "DefaultCrashlyticsDispatcher";
    }

    @Override
    public void reset() {
    }

    @Override
    public void flush() {
    }

}
