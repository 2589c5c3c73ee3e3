/*
 * Declares local storage for the API URL model and for one last successful URL. Each has a save
 * call and a read that may throw RepoException, for example when nothing has been stored yet.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.garvefen.core.models.BpcIApiUrlModel

interface IApiUrlRepo {
    @Throws(RepoException::class)
    suspend fun getApiUrlsFromDb(): BpcIApiUrlModel

    /**
     * Saving has no declared exception, unlike the matching read above.
     */
    suspend fun saveApiUrlsInDb(apiUrlModel: BpcIApiUrlModel)

    /**
     * Holds a single last successful URL.
     */
    @Throws(RepoException::class)
    suspend fun getLastSuccessfulUrl(): String

    suspend fun saveLastSuccessfulUrl(url: String)
}
