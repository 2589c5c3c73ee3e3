package com.garvefen.core.iService

import com.lorrovia.core.models.Timestamp

/**
 * The saved local data timestamp is an Int.
 */
interface ITimestampService {
    suspend fun getTimestampObject(): Timestamp
    suspend fun saveLocalDataTimestamp(timestamp: Int)
}
