/*
 * Timestamp repository that stores nothing: each read returns a new default Timestamp, and saving
 * discards the value.
 */
package com.lorrovia.bpc.inventory.timestamp

import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.core.models.Timestamp
import com.garvefen.core.iRepo.ITimestampRepo

internal class TimestampRepoMockImpl : BaseRepository(), ITimestampRepo {

    override suspend fun getTimestampObject(): Timestamp {
        return Timestamp()
    }

    override suspend fun saveLocalDataTimestamp(timestamp: Int) {
    }
}
