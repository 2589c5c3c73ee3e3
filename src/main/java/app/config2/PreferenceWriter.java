/*
 * Writes single long, float or string values into a SharedPreferences object that is filled in
 * lazily. Each put method checks prefs first; when it is null, the method looks up a Context
 * through getContext and hands it to initPreferences, which schedules a TaskRunner on the
 * executor. If prefs is still null after that, the value is dropped, not queued. Writes go through
 * edit().apply(), which updates memory at once and persists in the background.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;

import bc.a_2;
import v9.d_2;
import app.dispatch2.TaskRunner;

import java.util.concurrent.ExecutorService;

public final class PreferenceWriter {
    public static final a_2 logger = a_2.d();
    public static PreferenceWriter instance;
    public final ExecutorService executor;
    /**
     * Volatile so that the unlocked null checks in the put methods see a value stored from another
     * thread.
     */
    public volatile SharedPreferences prefs;

    public PreferenceWriter(ExecutorService executor) {
        this.executor = executor;
    }

    // Returns null when the registry instance is not available yet.
    public static Context getContext() {
        try {
            d_2.d();
        } catch (IllegalStateException e) {
            return null;
        }
        d_2 cr = d_2.d();
        cr.a();
        return cr.a;
    }

    public final synchronized void initPreferences(Context context) {
        // Guarded by synchronized; it does nothing when prefs is already set or the context is
        // null.
        if (prefs == null && context != null) {
            executor.execute(new TaskRunner(this, 16, context));
        }
    }

    /**
     * The value comes before the key here, the reverse of putFloat2 and putString2.
     */
    public final void putLong2(long paramLong, String param) {
        if (prefs == null) {
            Context context = getContext();
            initPreferences(context);

            if (prefs == null) {
                return;
            }
        }

        prefs.edit().putLong(param, paramLong).apply();
    }

    public final void putFloat2(String param, float paramFloat) {
        if (prefs == null) {
            Context context = getContext();
            initPreferences(context);

            if (prefs == null) {
                return;
            }
        }

        prefs.edit().putFloat(param, paramFloat).apply();
    }

    public final void putString2(String param, String paramString) {
        if (prefs == null) {
            Context context = getContext();
            initPreferences(context);

            if (prefs == null) {
                return;
            }
        }

        // A null value removes the key instead of storing anything.
        if (paramString == null) {
            prefs.edit().remove(param).apply();
        } else {
            prefs.edit().putString(param, paramString).apply();
        }
    }
}
