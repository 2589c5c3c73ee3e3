/*
 * Sends GET or POST requests through an injected web helper, joining a stored base URL with a
 * per-call path unless the call targets S3, and maps a 200 body into the caller's type.
 * requestFromServer stores the URL, parameters and headers on the instance, then calls
 * proceedToHttpCall. On a NetworkException it may switch the base URL between the primary and
 * secondary addresses and try again. The mutable api fields are shared by every call on one
 * instance and hold the latest call's values.
 */
package com.garvefen.core

import android.content.Context
import com.lorrovia.core.exceptions.AtomAPIException
import com.garvefen.core.errors.Errors
import com.garvefen.core.exceptions.NetworkException
import com.garvefen.core.helper.ApiParams
import com.garvefen.core.helper.ApiUrls
import com.garvefen.core.helper.Utilities
import com.garvefen.core.helper.WebRequestHelper
import com.garvefen.core.iNetwork.IBaseNetwork
import com.garvefen.core.iService.IApiUrlService
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.runBlocking

open class BaseNetworkImpl : IBaseNetwork, KoinComponent {

    /**
     * Not set in this class, so it must be assigned before requestFromServer. Reading it unset
     * throws, and that failure surfaces as error 1009.
     */
    override lateinit var apiRequestType: IBaseNetwork.RequestType
    override var apiHttpHeaders: HashMap<String, String> = linkedMapOf()
    override lateinit var apiHttpResponse: String
    override lateinit var apiErrorMessage: String
    override var apiHttpResponseCode: Int = 0
    override lateinit var apiUrl: String
    override var apiParams: LinkedHashMap<String, String> = linkedMapOf()
    override var apiBaseUrl: String = ""
    override val apiSuccessCode = 1
    /**
     * Gates whether a failed call may switch the base URL and try again.
     */
    override var apiRetry: Boolean = true
    override lateinit var apiMethod: String
    override var isAmazonS3call: Boolean = false


    private val webRequestHelper: WebRequestHelper by inject()
    private val apiUrlsService: IApiUrlService by inject()
    private val context: Context by inject()

    init {
        // runBlocking blocks the constructing thread until the last successful base URL is read.
        // The injected service is resolved on this first access.
        apiBaseUrl = runBlocking { apiUrlsService.getLastSuccessfulUrl() }
    }



    override suspend fun <T> requestFromServer(
        url: String,
        params: LinkedHashMap<String, String>,
        headers: HashMap<String, String>,
        type: T,
        parameterizedType: ParameterizedType
    ): T {

        // Stored first so the first attempt and any fallback read the same URL, parameters and
        // headers.
        setProperties(url, params, headers)

        try {
            return proceedToHttpCall(url, type, parameterizedType)
        } catch (ex: NetworkException) {
            // Check if retryable
            return if (apiRetry) {
                try {
                    // Cleared before switching. A further attempt in the 1005/1003 branch needs it
                    // true again, which updateUrl does when the old base URL was neither the
                    // primary nor the secondary address.
                    apiRetry = false
                    apiBaseUrl = updateUrl()
                    proceedToHttpCall(url, type, parameterizedType)
                } catch (innerEx: NetworkException) {
                    when (innerEx.errorCode) {
                        Errors.NetworkErrorCodes.response_Object_Is_Null_1005,
                        Errors.NetworkErrorCodes.web_Client_Exception_1003 -> {
                            if (apiRetry) {
                                apiBaseUrl = updateUrl()
                                proceedToHttpCall(url, type, parameterizedType)
                            } else {
                                throw innerEx
                            }
                        }

                        else -> throw NetworkException(
                            Errors.NetworkErrorCodes.api_General_Error_1009,
                            innerEx
                        )
                    }
                } catch (innerEx: Exception) {
                    // Any other failure of the fallback, network-related or not, is wrapped as
                    // 1009.
                    throw NetworkException(Errors.NetworkErrorCodes.api_General_Error_1009, innerEx)
                }
            } else {
                // The original NetworkException is rethrown unchanged, since an exception thrown
                // inside one catch clause is not caught by the sibling clause below.
                throw ex
            }
        } catch (e: Exception) {
            // Failures of the first attempt that are not NetworkException are wrapped as 1009.
            throw NetworkException(Errors.NetworkErrorCodes.api_General_Error_1009, e)
        }
    }

    private suspend fun <T> proceedToHttpCall(url: String, type: T, parameterizedType: ParameterizedType): T {

        // Every request type other than GET is sent as POST. S3 calls use url as a complete
        // address; others prepend apiBaseUrl, e.g. base "B/" and url "items" give "B/items".
        val response = when (apiRequestType) {
            IBaseNetwork.RequestType.GET -> {
                if (!isAmazonS3call)
                    webRequestHelper.get(apiBaseUrl + url, apiParams, apiHttpHeaders)
                else
                    webRequestHelper.get(url, apiParams, apiHttpHeaders)
            }

            else -> {
                if (isAmazonS3call)
                    webRequestHelper.post(url, apiParams, apiHttpHeaders)
                else
                    webRequestHelper.post(apiBaseUrl + url, apiParams, apiHttpHeaders)
            }
        }

        // Reached only after the helper returns a response, so a request that throws leaves the
        // flag unchanged.
        if (!isAmazonS3call)
            apiRetry = true

        // Set HTTP API properties
        setHttpApiProperties(response)

        // Handle HTTP Success
        if (response.code() == 200) {
            val jsonData = apiHttpResponse
            if (apiUrl.contains(ApiUrls.URL_INVENTORY) && apiParams.containsKey(ApiParams.TIMESTAMP.value)) {
            }

            // Maps from the stored apiHttpResponse because the body stream was already consumed in
            // setHttpApiProperties.
            return Utilities.mapModel(type, jsonData.orEmpty(), parameterizedType)
        }

        val httpResponse = response.raw()
        // Any status other than 200, including other 2xx codes, ends here with the raw code and
        // message.
        throw AtomAPIException(httpResponse.code, httpResponse.message, null)
    }


    private fun setHttpApiProperties(response: Response<ResponseBody>?) {
        response?.let {
            // string() consumes each body, so both are read once here and kept in fields. A null
            // response leaves the previous values in place.
            apiHttpResponse = it.body()?.string() ?: ""
            apiHttpResponseCode = it.raw().code
            apiErrorMessage = it.errorBody()?.string() ?: ""
        }


    }

    private fun setProperties(url: String, params: LinkedHashMap<String, String> , headers: HashMap<String, String>)
    {
        this.apiUrl = url
        this.apiParams = params
        this.apiHttpHeaders = headers

    }

    /**
     * From a base URL that is neither address it returns the secondary and re-enables retry. From
     * the primary it returns the secondary, and from the secondary it returns the primary. If the
     * current, primary and secondary are all equal, it returns the current one.
     */
    private fun updateUrl(): String {
        // Check if the current URL is neither the primary nor secondary URL
        if (apiBaseUrl != apiUrlsService.apiUrls.baseUrl &&
            apiBaseUrl != apiUrlsService.apiUrls.secondaryBaseUrl
        ) {
            apiRetry = true  // Mark as retryable
        }
        if (apiBaseUrl != apiUrlsService.apiUrls.secondaryBaseUrl) {
            return apiUrlsService.apiUrls.secondaryBaseUrl // Switch to secondary
        } else if (apiBaseUrl != apiUrlsService.apiUrls.baseUrl) {
            return apiUrlsService.apiUrls.baseUrl // Switch to primary
        }

        return apiBaseUrl // Return the current URL if no change
    }

    override fun generateUrlFromParams(map: HashMap<String, String>): String {
        // Joins values in the map's iteration order, so a LinkedHashMap keeps insertion order.
        // Values x then y give "x/y", and an empty map gives an empty string.
        return map.values.joinToString("/")
    }

    private fun sendApiEvent(response: Response<ResponseBody>) {
    }

}
