package com.garvefen.core.iService

/**
 * Suspending; null when no reseller uid is stored.
 */
interface IResellerService {
    suspend fun getResellerUId(): String?
}
