/*
 * Minimal string and boolean key store that reads with a caller default; PlainPreferences and
 * EncryptedPreferences implement it.
 */
package app.preferences;

public interface KeyValueStore {
    boolean getBoolean(String str, boolean z);

    String getString(String str, String str2);

    void remove(String str);

    void setBoolean(String str, boolean z);

    void setString(String str, String str2);
}
