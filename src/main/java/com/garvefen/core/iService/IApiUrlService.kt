/*
 * Declares suspending operations on a BpcIApiUrlModel of API URLs: fetch it from the server by
 * reseller uid, read it from the database, or save it. It also holds a mutable apiUrls property
 * and stores the last successful URL.
 */
package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.garvefen.core.models.BpcIApiUrlModel

interface IApiUrlService {
    /**
     * Both lookups return a non-null model or throw.
     */
    @Throws(AtomException::class)
    suspend fun getApiUrlsFromServer(resellerUid: String): BpcIApiUrlModel
    @Throws(AtomException::class)
    suspend fun getApiUrlsFromDb(): BpcIApiUrlModel
    suspend fun saveApiUrlInDatabase(apiUrlModel: BpcIApiUrlModel)
    var apiUrls: BpcIApiUrlModel
    suspend fun saveLastSuccessfulUrl(url: String)
    suspend fun getLastSuccessfulUrl(): String
}
