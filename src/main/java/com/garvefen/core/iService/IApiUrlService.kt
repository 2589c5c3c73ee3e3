package com.garvefen.core.iService

import com.lorrovia.core.exceptions.AtomException
import com.garvefen.core.models.BpcIApiUrlModel

interface IApiUrlService {
    /**
     * getApiUrlsFromServer may return null, while getApiUrlsFromDb returns a non-null model or
     * throws.
     */
    @Throws(AtomException::class)
    suspend fun getApiUrlsFromServer(resellerUid: String): BpcIApiUrlModel?
    @Throws(AtomException::class)
    suspend fun getApiUrlsFromDb(): BpcIApiUrlModel
    suspend fun saveApiUrlInDatabase(apiUrlModel: BpcIApiUrlModel)
    fun getApiUrls(): BpcIApiUrlModel
    fun setApiUrls(apiUrls: BpcIApiUrlModel)
    suspend fun saveLastSuccessfulUrl(url: String)
    suspend fun getLastSuccessfulUrl(): String
}
