package com.valtavo.core.data.channels

import com.valtavo.core.api.Result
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
}
