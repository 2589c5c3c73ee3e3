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

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;
import com.google.firebase.crashlytics.internal.common.LogWriteTask;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends user properties to Crashlytics as the user id and custom keys, and events as log lines.
 * Tracking calls and super properties are accepted but dropped.
 */
public final class DefaultCrashlyticsDispatcher implements AnalyticsDispatcher {
    public final boolean enabled;
    public final FirebaseCrashlytics crashlytics;

    public DefaultCrashlyticsDispatcher() {
        this.enabled = true;
        // FirebaseApp.getInstance throws if the default app is not initialized, so construct this
        // only after Firebase setup.
        FirebaseCrashlytics crashlyticsKit = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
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
        Map userKeyValues = properties.toMap(this.getDispatcher());
        // A non-String value under any key throws on the cast. The catch then skips the remaining
        // keys, and keys set before the failure stay set.
        try {
            String accountCode = (String)userKeyValues.get("account_code");
            FirebaseCrashlytics crashlytics = this.crashlytics;
            // Missing or empty values are skipped, so they never clear a value set earlier.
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
    public void logEvent(BaseAction event) {
        Intrinsics.checkNotNullParameter(event, "event");
        String message = event.getTitle(this.getDispatcher());
        CrashlyticsCore core = this.crashlytics.core;
        // Log times are relative to Crashlytics start. For example, a start at 1000 ms and a
        // current time of 4500 ms give 3500.
        long timestamp = System.currentTimeMillis() - core.startTime;
        CrashlyticsController controller = core.controller;
        LogWriteTask task = new LogWriteTask(controller, timestamp, message);
        // The write runs on Crashlytics' background worker, so this returns before the line is
        // stored.
        controller.backgroundWorker.submit(task);
    }

    @Override
    public void trackEvent(TitledAction event) {
        // Only the null check runs here. Nothing reaches Crashlytics.
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public void trackScreen(NamedAction contentView) {
        Intrinsics.checkNotNullParameter(contentView, "contentView");
    }

    @Override
    public void setSuperProperties(JsonAction properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
    }

    @Override
    public AnalyticsKit getDispatcher() {
        return (DispatcherProvider) DispatcherProvider.dispatcherLazy.getValue();
    }

    @Override
    public void setup(KitCallback block) {
        AnalyticsDispatcher.DefaultImpls.setup(this, block);
    }

    // Applies the enabled flag as Crashlytics' data collection setting
    @Override
    public void updateCollectionEnabled() {
        FirebaseCrashlytics crashlytics = this.crashlytics;
        boolean enabled = this.enabled;
        CrashlyticsCore core = crashlytics.core;
        // enabled is a primitive, so collectionEnabled is never null and the manifest branches
        // never run.
        Boolean collectionEnabled = enabled;
        DataCollectionArbiter arbiter = core.dataCollectionArbiter;
        synchronized (arbiter) {
            if (collectionEnabled != null) {
                // An explicit setting takes precedence over the manifest value.
                arbiter.setInManifest = false;
            }
            Boolean resolved;
            if (collectionEnabled != null) {
                resolved = collectionEnabled;
            } else {
                FirebaseApp app = arbiter.firebaseApp;
                app.checkNotDeleted();
                resolved = arbiter.readCrashlyticsDataCollectionEnabledFromManifest(app.applicationContext);
            }
            arbiter.crashlyticsDataCollectionEnabled = resolved;
            SharedPreferences.Editor editor = arbiter.sharedPreferences.edit();
            if (collectionEnabled != null) {
                // Persisted so the setting survives restarts. apply() writes asynchronously.
                editor.putBoolean("firebase_crashlytics_collection_enabled", collectionEnabled);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            // Turning collection on resolves the pending task once. Turning it off after that
            // installs a fresh task, so later waiters block again.
            synchronized (arbiter.taskLock) {
                if (arbiter.isAutomaticDataCollectionEnabled()) {
                    if (!arbiter.taskResolved) {
                        arbiter.dataCollectionEnabledTask.trySetResult(null);
                        arbiter.taskResolved = true;
                    }
                } else if (arbiter.taskResolved) {
                    arbiter.dataCollectionEnabledTask = new TaskCompletionSource<>();
                    arbiter.taskResolved = false;
                }
            }
        }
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
