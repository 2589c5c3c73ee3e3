/*
 * Edits a DataStore by copying the current preferences into a mutable copy, letting transform
 * change it, and storing that copy.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(
    transform: suspend (MutablePreferences) -> Unit
): Preferences {
    return updateData { prefs ->
        val mutablePrefs = prefs.toMutablePreferences()
        transform(mutablePrefs)
        mutablePrefs
    }
}
