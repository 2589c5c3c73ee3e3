package com.lorrovia.bpc.localData

import com.lorrovia.bpc.AtomBPCManagerImpl
import com.lorrovia.core.exceptions.AtomException
import com.garvefen.core.BaseNetworkImpl
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.ApiParams
import com.garvefen.core.iNetwork.IBaseNetwork
import com.garvefen.core.iNetwork.ILocalDataNetwork
import com.garvefen.core.iService.IApiUrlService
import com.garvefen.core.models.ApiEnvelope
import com.garvefen.core.models.LocalDataModel
import org.koin.core.component.inject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

/**
 *  @Description: Implementation of [ILocalDataNetwork] interface network request for local data
 */
class LocalDataNetworkImpl() : BaseNetworkImpl(), ILocalDataNetwork {

    /**
     * Injected lazily by Koin and resolved on the first getLocalData call, which needs it for the
     * access token.
     */
    private val bpcManager : AtomBPCManagerImpl by inject()
    private val apiUrlService : IApiUrlService by inject()

    /**
     * Fetches local data by making a network request with specified parameters.
     *
     * @param params A map containing parameters required for the network request.
     * @return A `LocalDataModel` object containing the fetched local data.
     * @throws AtomException If any error occurs during the network request or response processing.
     */
    override suspend fun getLocalData(params : LinkedHashMap<String,String>): LocalDataModel {
        // Prepare HTTP headers for the network request.
        val headers = HashMap<String,String>()

        // Retrieve access token information from the BPC manager.
        val tokenInfo = bpcManager.getAccessToken()

        // Extract access token and add it to the headers if available.
        (tokenInfo.accessToken)?.let {
            // The token header is set only when a token exists; otherwise the 7201 error is thrown
            // before any request is made.
            headers[ApiParams.X_AccessToken.value] = it
        } ?: run {
            // Throw an exception if access token is absent.
            throw AtomException(
                Errors.AtomErrorCodes.inventory_Faild_Due_To_Absence_Of_AccessToken_7201,
                Errors.getErrorMessage(Errors.AtomErrorCodes.inventory_Faild_Due_To_Absence_Of_AccessToken_7201),
                null
            )

        }

        // Obtain the type of response data.
        val type =  TypeToken.getParameterized(ApiEnvelope::class.java, LocalDataModel::class.java).type as ParameterizedType

        // Prepare the URL for the network request.
        val url = (apiUrlService.apiUrls.urlInventory + generateUrlFromParams(params))

        // Initialize a map to hold request parameters.
        val params = linkedMapOf<String,String>()

        // Perform the network request.
        val apiEnvelop = requestFromServer(url, params, headers, ApiEnvelope<LocalDataModel>(), type) as ApiEnvelope<LocalDataModel>

        // Process the network response.
        // Retrieve the header from the response; if it is null, throw an exception.
        val responseHeader = apiEnvelop.header
            ?: throw AtomException(5081, Errors.getErrorMessage(5081), null)

        // Return the body if the response code indicates success.
        if (responseHeader.code == apiSuccessCode || responseHeader.code == 10011) {
            // Both apiSuccessCode (1) and 10011 count as success here, unlike the S3 fetch. A
            // success code with a null body falls through to the throw below, which reuses the
            // header's code and message.
            apiEnvelop.body?.let { return it }
        }

        // Throw an exception if the response code is not success or the body is missing.
        throw AtomException(responseHeader.code, responseHeader.message, null)
    }

    /**
     * Retrieves local data from an Amazon S3 endpoint for the given reseller UID.
     *
     * @param resellerUId The unique identifier of the reseller for which data is being requested.
     * @return The local data extracted from the Amazon S3 endpoint.
     */
    override suspend fun getLocalDataFromS3(resellerUId: String): LocalDataModel {

        // Set the flag to indicate that the Amazon S3 endpoint will be used for the call.

        isAmazonS3call = true

        // Create an empty map for headers (if needed).
        val headers = HashMap<String,String>()

        // Determine the type of data expected in the response.
        val type =  TypeToken.getParameterized(ApiEnvelope::class.java, LocalDataModel::class.java).type as ParameterizedType

        // Construct the URL for the Amazon S3 endpoint using the provided reseller UID.
        val url = String.format("https://storage.example/%s/inventory/shared/android/v3/app.json", resellerUId)

        // Left empty because the reseller UID is already placed in the URL path.
        val params = linkedMapOf<String,String>()

        // Make the GET request to the server to fetch the data.
        val apiEnvelop = requestFromServer(url, params, headers, ApiEnvelope<LocalDataModel>(), type) as ApiEnvelope<LocalDataModel>

        // Process the response to extract the actual data.
        // Get the header information from the response; throw an exception if it is missing.
        val responseHeader = apiEnvelop.header
            ?: throw AtomException(5081, Errors.getErrorMessage(5081), null)

        // Check if the response indicates a successful operation.
        if (responseHeader.code == apiSuccessCode) {
            // Extract and return the actual data from the response.
            apiEnvelop.body?.let { return it }
        }

        // Throw an exception if the response was not successful or contains no data.
        throw AtomException(responseHeader.code, responseHeader.message, null)
    }

    /**
     * Fixed at 1; both fetches compare the response header code against it.
     */
    override val apiSuccessCode: Int
        get() = 1

    /**
     * The setter discards assignments, so every request from this class stays GET.
     */
    override var apiRequestType: IBaseNetwork.RequestType
        get() = IBaseNetwork.RequestType.GET
        set(value) {}
    /**
     * A plain stored property, so unlike apiRequestType and apiParams, assignments here do take
     * effect.
     */
    override var apiRetry: Boolean = true

    /**
     * Assignments are discarded; reads always return the base class value.
     */
    override var apiParams: LinkedHashMap<String, String>
        get() = super.apiParams
        set(value) {}
}
