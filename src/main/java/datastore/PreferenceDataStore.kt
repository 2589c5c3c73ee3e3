/*
 * Wraps another DataStore: reads pass straight through, and on each update the transform's result
 * is frozen before the delegate stores it. The result must be a MutablePreferences, or the cast
 * throws.
 */
package datastore

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

class PreferenceDataStore(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {
    override val data: Flow<Preferences>
        get() = delegate.data

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return delegate.updateData { input ->
            val updatePreferences = transform(input)
            (updatePreferences as MutablePreferences).freeze()
            updatePreferences
        }
    }
}
