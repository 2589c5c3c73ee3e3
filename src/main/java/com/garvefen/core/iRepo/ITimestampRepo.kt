/*
 * Declares a read of the stored Timestamp object and a call that saves the local data timestamp as
 * an Int.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.models.Timestamp

interface ITimestampRepo {
    suspend fun getTimestampObject(): Timestamp

    suspend fun saveLocalDataTimestamp(timestamp: Int)
}
