/*
 * KeyValueStore backed by one private SharedPreferences file named from the app_name string plus
 * "-shared". Each write opens an editor and calls apply, so the in-memory value updates at once
 * and the disk write happens in the background.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtavo.android.pureb2b.R;

public final class PlainPreferences implements app.preferences.KeyValueStore {
    public final SharedPreferences preferences;

    public PlainPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name)
                + "-shared", 0);
        this.preferences = sharedPreferences;
    }

    /**
     * Always reads the "key_theme" int whatever str is, returning i when that key is unset.
     */
    public final int getThemeId(String str, int i) {
        return this.preferences.getInt("key_theme", i);
    }

    @Override
    public boolean getBoolean(String str, boolean z) {
        return this.preferences.getBoolean(str, z);
    }

    /**
     * Returns str2 only when the key is absent; a stored value of another type makes
     * SharedPreferences throw ClassCastException.
     */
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
}
