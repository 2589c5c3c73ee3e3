/*
 * Kotlin Function0 that creates a random UUID string, stores it in the AppPreferences
 * SharedPreferences under "key_device_uuid" with an asynchronous apply, and returns it; each call
 * makes and saves a new value.
 */
package app.preferences;

import android.content.SharedPreferences;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceUuidProvider extends Lambda<String> implements Function0<String> {
    public final AppPreferences appState;

    public DeviceUuidProvider(AppPreferences appPreferences) {
        super(0);
        this.appState = appPreferences;
    }

    @Override
    public final String invoke() {
        String uuid = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = this.appState.preferences.edit();
        editor.putString("key_device_uuid", uuid);
        editor.apply();
        return uuid;
    }
}
