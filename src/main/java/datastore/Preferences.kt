package datastore

import androidx.datastore.core.DataStore

suspend fun DataStore<Preferences>.edit(
    transform: suspend (MutablePreferences) -> Unit
): Preferences {
    return updateData { prefs ->
        val mutablePrefs = prefs.toMutablePreferences()
        transform(mutablePrefs)
        // Returning the MutablePreferences itself satisfies the cast in
        // PreferenceDataStore.updateData.
        mutablePrefs
    }
}
