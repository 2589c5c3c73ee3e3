package com.lorrovia.bpc.apiurl

import com.lorrovia.bpc.BaseService
import com.lorrovia.core.exceptions.AtomException
import com.garvefen.core.errors.Errors
import com.garvefen.core.iNetwork.IApiUrlNetwork
import com.garvefen.core.iRepo.IApiUrlRepo
import com.garvefen.core.iService.IApiUrlService
import com.garvefen.core.models.BpcIApiUrlModel
import org.koin.core.component.inject

/**
 * Service responsible for managing API URLs:
 *
 * 1. [getApiUrlsFromDb] — reads the URLs persisted by the local repository.
 * 2. [getApiUrlsFromServer] — fetches the URLs from the server. Throws [AtomException] on failure.
 *
 * @property repository IApiUrlRepo injected to read/write URLs locally.
 * @property network    IApiUrlNetwork injected to retrieve URLs from the remote server.
 * @property apiUrls    The last fetched [BpcIApiUrlModel]; starts as an empty instance.
 */
class ApiUrlServiceImpl : BaseService(), IApiUrlService {

    private val repository: IApiUrlRepo by inject()

    private val network: IApiUrlNetwork by inject()

    /**
     * Until a fetch succeeds, getLastSuccessfulUrl's fallback reads this default instance.
     */
    override var apiUrls: BpcIApiUrlModel = BpcIApiUrlModel()

    /**
     * Reads API URLs from the local repository and refreshes the in-memory [apiUrls] state.
     *
     * @return The [BpcIApiUrlModel] read from the database.
     * @throws AtomException wrapping any error from the repository layer.
     */
    @Throws(AtomException::class)
    override suspend fun getApiUrlsFromDb(): BpcIApiUrlModel =
        try {
            val urls = repository.getApiUrlsFromDb()
            // apiUrls changes only after the read succeeds, so a failed read leaves the previous
            // value in place.
            apiUrls = urls
            apiUrls
        } catch (e: Exception) {
            // Database and server failures share error code 7303; the original exception is kept
            // as the cause.
            throw AtomException(
                Errors.AtomErrorCodes.getting_Api_Url_faild_7303,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.getting_Api_Url_faild_7303),
                e
            )
        }

    /**
     * Fetches API URLs from the remote server and refreshes the in-memory [apiUrls] state.
     *
     * @param resellerUid The reseller's unique identifier, passed on to the server request.
     * @return The freshly fetched [BpcIApiUrlModel].
     * @throws AtomException wrapping any error from the network layer.
     */
    @Throws(AtomException::class)
    override suspend fun getApiUrlsFromServer(resellerUid: String): BpcIApiUrlModel =
        try {
            // The fetched URLs are not persisted here; callers use saveApiUrlInDatabase to store
            // them.
            val urls = network.getApiUrlsFromServer(resellerUid)
            apiUrls = urls
            apiUrls
        } catch (e: Exception) {
            throw AtomException(
                Errors.AtomErrorCodes.getting_Api_Url_faild_7303,
                Errors.getAtomErrorMessage(Errors.AtomErrorCodes.getting_Api_Url_faild_7303),
                e
            )
        }

    // Falls back to the in-memory base URL when the repository fails.
    override suspend fun getLastSuccessfulUrl(): String =
        try { repository.getLastSuccessfulUrl() } catch (e: Exception) { apiUrls.baseUrl }

    override suspend fun saveLastSuccessfulUrl(url: String) {
        // A failed save is only printed, so callers cannot tell it did not persist.
        try { repository.saveLastSuccessfulUrl(url) } catch (e: Exception) { e.printStackTrace() }
    }

    override suspend fun saveApiUrlInDatabase(apiUrlModel: BpcIApiUrlModel) {
        // Unlike the getters, repository errors here propagate unwrapped, and apiUrls is not
        // updated.
        repository.saveApiUrlsInDb(apiUrlModel)
    }

}
