package com.valtavo.core.data.channels

import com.valtavo.core.api.Result
import com.valtavo.core.atom.bpc.AtomBPC
import com.valtavo.core.model.channels.ShortcutMapModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import java.util.ArrayList

class ShortcutRepository(
    private val dataSource: ShortcutDataSource
) {
    /**
     * This is a cold flow, so each collection reruns the fetch. It emits Loading, then Success, or
     * Error for any exception from the data source.
     */
    fun getInventory(): Flow<Result<ArrayList<ShortcutMapModel>>> =
        flow {
            try {
                emit(Result.Loading)
                val inventory = dataSource.getInventory()
                emit(Result.Success(inventory))
            } catch (e: Exception) {
                emit(Result.Error(e))
            }
        }

    fun clearCache() {
        dataSource.clearCache()
    }

    /** The shortcut groups offered on the add-shortcut screen (empty when they cannot be fetched). */
    suspend fun getShortcuts(): ArrayList<ShortcutMapModel> = dataSource.getInventory()

    /**
     * Saves a shortcut bound to the country it was built for. False when a shortcut with the same
     * name and country is saved already.
     */
    fun addShortcut(channel: AtomBPC.Location, country: AtomBPC.Location): Boolean = synchronized(savedShortcuts) {
        if (savedShortcuts.any { it.first.getDisplayName() == channel.getDisplayName() && it.second.code == country.code }) {
            return false
        }
        savedShortcuts.add(channel to country)
    }

    companion object {
        /** The shortcuts saved during this run of the app, with their countries. */
        private val savedShortcuts = ArrayList<Pair<AtomBPC.Location, AtomBPC.Location>>()
    }
}
