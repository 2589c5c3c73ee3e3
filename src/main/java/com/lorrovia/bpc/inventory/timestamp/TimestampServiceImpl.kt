/*
 * Timestamp service that forwards both calls unchanged to an ITimestampRepo, resolved from Koin
 * through TimestampRepoInjection.
 */
package com.lorrovia.bpc.inventory.timestamp

import com.lorrovia.bpc.BaseService
import com.lorrovia.core.models.Timestamp
import com.garvefen.core.iRepo.ITimestampRepo
import com.garvefen.core.iService.ITimestampService

internal class TimestampServiceImpl : BaseService(), ITimestampService {

    override suspend fun getTimestampObject(): Timestamp {
        return repo.getTimestampObject()
    }

    override suspend fun saveLocalDataTimestamp(timestamp: Int) {
        repo.saveLocalDataTimestamp(timestamp)
    }

    /**
     * Resolved on first use under a lock, so the Koin lookup runs once and concurrent first
     * callers share one repo; this service serves as the KoinComponent.
     */
    private val repo: ITimestampRepo by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
    ) {
        TimestampRepoInjection(
            koinComponent = this,
            qualifier = null,
            parameters = null,
        )()
    }
}
