/*
 * The first call of instance builds the store from the application context, and later calls return
 * that same object. Reads go straight to SharedPreferences.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.lorrovia.core.db.Storage

/** Hands out the one Storage of the SDK's core layer, kept in its own preferences file. */
object PendingIntents {
    @Volatile
    private var storage: Storage? = null

    /**
     * Double-checked under the object's lock; the volatile field makes the stored instance visible
     * to other threads.
     */
    fun instance(context: Context): Storage =
        storage ?: synchronized(this) {
            storage ?: PreferencesStorage(
                context.applicationContext.getSharedPreferences("atom_core_storage", Context.MODE_PRIVATE)
            ).also { storage = it }
        }

    private class PreferencesStorage(private val preferences: SharedPreferences) : Storage {
        override fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

        override fun getInt(key: String, defaultValue: Int) = preferences.getInt(key, defaultValue)

        /**
         * Falls back to defaultValue when the stored string comes back null.
         */
        override fun getString(key: String, defaultValue: String) = preferences.getString(key, defaultValue) ?: defaultValue

        /**
         * commit writes at once and returns whether it succeeded, while the setters below use
         * apply and write in the background.
         */
        override suspend fun remove(key: String): Boolean? = preferences.edit().remove(key).commit()

        override fun setBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

        override fun setInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

        override fun setString(key: String, value: String) = preferences.edit().putString(key, value).apply()
    }
}
