package app.connection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import com.google.gson.annotations.SerializedName;

import app.preferences.KeyValueStore;

/**
 * Property delegate that caches one stored string per key. Once a non-empty value is cached, later
 * changes made to storage by other code are not seen.
 */
public final class StoredStringProperty {
    @SerializedName("key")
    private final String key;
    @SerializedName("storage")
    private final KeyValueStore storage;
    public String cachedValue = "";

    public StoredStringProperty(KeyValueStore keyValueStore, String str) {
        Intrinsics.checkNotNullParameter(keyValueStore, "storage");
        this.storage = keyValueStore;
        this.key = str;
    }

    public final String getValue(ConnectionSettings connectionSettings, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(connectionSettings, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // An empty cache means "not loaded", so an empty stored value is read again from storage
        // on every get.
        if (this.cachedValue.length() > 0) {
            return this.cachedValue;
        }
        String string = this.storage.getString(this.key, "");
        this.cachedValue = string;
        return string;
    }

    public final void setValue(ConnectionSettings connectionSettings, KProperty<?> property, String str) {
        Intrinsics.checkNotNullParameter(connectionSettings, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(str, "value");
        this.cachedValue = str;
        // An empty value removes the key instead of storing "", so get still falls back to its ""
        // default.
        if (str.length() > 0) {
            this.storage.setString(this.key, str);
        } else {
            this.storage.remove(this.key);
        }
    }
}
