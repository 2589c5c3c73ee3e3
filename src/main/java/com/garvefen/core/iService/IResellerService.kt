package com.garvefen.core.iService

/**
 * Suspending and non-null, so callers always receive a String.
 */
interface IResellerService {
    suspend fun getResellerUId(): String
}
