/*
 * KeyValueStore over a SharedPreferences file named from the app_name string plus "-encrypted".
 * From API 23 the file opens through EncryptedSharedPreferences with an AES256-GCM master key held
 * in the Android Keystore, encrypting keys with AES256-SIV and values with AES256-GCM. Below API
 * 23 the same name opens an ordinary SharedPreferences file. If the encrypted file fails to open
 * with a security error, the constructor deletes the file and the keystore key and tries once
 * more. Each setter applies its edit asynchronously.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.valtavo.android.pureb2b.R;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import app.config.VpnUtils;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public final class EncryptedPreferences implements app.preferences.KeyValueStore {
    public final Context context;
    /**
     * Set only on API 23 and above; it stays null otherwise.
     */
    public MasterKey masterKey;
    public final String prefsName;
    public final SharedPreferences preferences;

    public EncryptedPreferences(Context context2) {
        try {
            SharedPreferences sharedPreferences;
            this.context = context2;
            this.prefsName = context2.getString(R.string.app_name) + "-encrypted";
            if (Build.VERSION.SDK_INT >= 23) {
                // MasterKey.Builder creates the keystore key when it is absent and reuses it
                // otherwise.
                MasterKey.Builder builder = new MasterKey.Builder(context2);
                builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                this.masterKey = builder.build();
                try {
                    sharedPreferences = openEncryptedPreferences();
                } catch (GeneralSecurityException e) {
                    VpnUtils.logMessage("EncryptedSharedPref: Error occurred while create shared pref=" + e);
                    // Wipe the unreadable store and its key, then create it again.
                    try {
                        String str = this.prefsName;
                        Context context3 = this.context;
                        // Rebuilds the path where SharedPreferences keeps its XML, such as <data
                        // dir>/shared_prefs/<name>-encrypted.xml; the entries are cleared through
                        // the API, and the file is then removed if present.
                        File file = new File(context3.getFilesDir().getParent() + "/shared_prefs/" + str + ".xml");
                        context3.getSharedPreferences(str, 0).edit().clear().apply();
                        if (file.exists()) {
                            VpnUtils.logMessage("EncryptedSharedPref: Shared pref file deleted=" + file.delete()
                                    + "; path=" + file.getAbsolutePath());
                        } else {
                            VpnUtils.logMessage("EncryptedSharedPref: Shared pref file non-existent; path="
                                    + file.getAbsolutePath());
                        }
                        // Deletes the keystore entry under MasterKey's default alias; any error
                        // during this cleanup is only logged.
                        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                        instance.load((KeyStore.LoadStoreParameter) null);
                        instance.deleteEntry("_androidx_security_master_key_");
                    } catch (Exception e2) {
                        VpnUtils.logMessage("EncryptedSharedPref:  Error occurred while trying to reset shared pref=" + e2);
                    }
                    // Second and last attempt; if it fails again, the exception leaves the
                    // constructor through the outer catch.
                    sharedPreferences = openEncryptedPreferences();
                }
                this.preferences = sharedPreferences;
                return;
            }
            SharedPreferences sharedPreferences3 = context2.getSharedPreferences(this.prefsName, 0);
            this.preferences = sharedPreferences3;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final SharedPreferences openEncryptedPreferences() throws GeneralSecurityException, IOException {
        // Builds the same name as prefsName, so both refer to one file.
        String fileName = this.context.getString(R.string.app_name) + "-encrypted";
        Context context2 = this.context;
        MasterKey key = this.masterKey;
        return EncryptedSharedPreferences.create(context2, fileName, key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    @Override
    public boolean getBoolean(String str, boolean z) {
        return this.preferences.getBoolean(str, z);
    }

    @Override
    public String getString(String str, String str2) {
        String string = this.preferences.getString(str, str2);
        return string;
    }

    @Override
    public void remove(String str) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.remove(str);
        edit.apply();
    }

    @Override
    public void setBoolean(String str, boolean z) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean(str, z);
        edit.apply();
    }

    @Override
    public void setString(String str, String str2) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString(str, str2);
        edit.apply();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
