/*
 * An OkHttp interceptor that reports each API call as a tracking event and may retry a failed call
 * once against a secondary host. intercept sends each outcome through trackMPEvent as an
 * ApiStatus. On a failure or an exception it may rebuild the request with the primary host swapped
 * for the secondary one. Tracking reads request and response bodies without consuming them.
 * Responses from the IP-location endpoint can get their client IP rewritten before they are sent.
 */
package com.lorrovia.sdk.android.network

import android.content.Context

import com.lorrovia.sdk.android.AtomManager
import com.lorrovia.sdk.android.ConnectionDetails
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.LocationResponse
import com.lorrovia.sdk.android.MPEventHelper
import com.lorrovia.sdk.android.common.Utils
import com.lorrovia.sdk.android.common.replaceLastHostOfIPAddress
import com.lorrovia.sdk.android.data.model.Envelope
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import javax.inject.Singleton
import com.google.gson.internal.LinkedTreeMap

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

import org.json.JSONObject

@Singleton
internal class ApiInterceptor(val context: Context) : Interceptor {
    private val LOG = "ApiInterceptor"


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Set just before the retry, so an exception thrown by the retry is rethrown at once
        // instead of starting a second retry.
        var retried = false
        return try {
            val response: Response = chain.proceed(request)
            if (response.isSuccessful) {
                // runCatching keeps a tracking failure from failing a successful call.
                runCatching { trackMPEvent(ApiStatus.SUCCESS(request, response)) }
                response
            } else {
                trackMPEvent(ApiStatus.FAIL(request, response))
                // Retry needs a non-S3 URL, no custom base URL and a secondary host. The first
                // response is closed so its connection is released before the chain proceeds again.
                if (isNotS3Urls(request) && isNonCustomBaseURL() && Utils.secondaryHost(context).isNotEmpty()) {
                    response.close()
                    retried = true
                    retryRequestWithSecondaryUrl(chain, request)
                } else {
                    response
                }
            }
        } catch (e: Exception) {
            // Exceptions from the retry were already tracked inside retryRequestWithSecondaryUrl.
            if (retried) throw e
            trackMPEvent(ApiStatus.EXCEPTION(request, e))
            // The network must be connected, the URL must not be an S3 one and no custom base URL
            // may be set. JSON parse errors are never retried. The secondary host is not checked
            // here; if it is empty, getSecondaryUrl throws an IOException from this retry.
            if (Utils.getInternetInfo(context).isConnected && isNotS3Urls(request) && isNonCustomBaseURL() && !Utils.isJsonException(
                    e
                )
            ) {
                retryRequestWithSecondaryUrl(chain, request)
            } else {
                throw e
            }
        }
    }

    /**
     * Makes one attempt against the secondary host with the original headers, tracks the outcome,
     * and returns or rethrows it.
     */
    private fun retryRequestWithSecondaryUrl(
        chain: Interceptor.Chain,
        request: Request
    ): Response {
        val newUrl = getSecondaryUrl(request.url.toString())
        val newRequestBuilder = request.newBuilder()
            .url(newUrl)
            .headers(request.headers)
        val newRequest = newRequestBuilder.build()
        return try {
            val response = chain.proceed(newRequest)
            if (response.isSuccessful)
                runCatching { trackMPEvent(ApiStatus.SUCCESS(newRequest, response)) }
            else
                trackMPEvent(ApiStatus.FAIL(newRequest, response))
            response
        } catch (e: Exception) {
            trackMPEvent(ApiStatus.EXCEPTION(newRequest, e))
            throw e
        }
    }

    /**
     * Every occurrence of the primary host string in the URL is replaced, not only the host part.
     * If the primary host is absent from the URL, the URL comes back unchanged.
     */
    private fun getSecondaryUrl(primaryUrl: String) =
        if (com.lorrovia.sdk.android.common.Utils.secondaryHost(context).isEmpty()) {
            throw IOException("Secondary domain does not exist.")
        } else {
            val baseUrl = com.lorrovia.sdk.android.common.Utils.primaryHost(context)
            val secondaryDomain = com.lorrovia.sdk.android.common.Utils.secondaryHost(context)

            primaryUrl.replace(baseUrl, secondaryDomain)
        }

    /**
     * A plain substring match on the whole URL, so these words anywhere, including in query
     * values, exclude the request from retries.
     */
    private fun isNotS3Urls(request: Request) =
        !request.url.toUrl().toString().run {
            contains("localdata") ||
                    contains("remoteconfig") ||
                    contains("api_urls") ||
                    contains("policyjson")
        }

    /**
     * Successes are always sent. Failures and exceptions pass through shouldTrackMPEvent first.
     */
    private fun trackMPEvent(apiStatus: ApiStatus) {

        var eventProperties: JSONObject
        when (apiStatus) {

            is ApiStatus.SUCCESS -> {
                val statusCode = apiStatus.response.code
                val requestBodyJsonString = bodyToString(apiStatus.request)
                val responseBodyJsonString = getResponseBody(apiStatus.response)
                eventProperties = prepareHttpParams(
                    request = apiStatus.request,
                    statusCode = statusCode,
                    requestBodyJsonString = requestBodyJsonString,
                    responseBodyJsonString = responseBodyJsonString
                )
                // Only IP-location successes have their client IP rewritten before sending.
                if (isIPLocationEndpoint(apiStatus.request))
                    eventProperties = alterHttpParamsToTrackOnMP(
                        responseBodyJsonString,
                        eventProperties
                    )


                MPEventHelper.sendMPEvents(responseBodyJsonString, eventProperties)
            }

            is ApiStatus.FAIL -> {
                if (shouldTrackMPEvent(apiStatus.request)) {
                    val statusCode = apiStatus.response.code
                    val requestBodyJsonString = bodyToString(apiStatus.request)
                    eventProperties = prepareHttpParams(
                        request = apiStatus.request,
                        statusCode = statusCode,
                        requestBodyJsonString = requestBodyJsonString,
                        responseBodyJsonString = "null"
                    )
                    MPEventHelper.publishApiFailureEvent(
                        connectionDetails = ConnectionDetails.getConnectionDetails(),
                        eventProperties = eventProperties,
                        errorCode = statusCode,
                        errorMessage = apiStatus.response.message
                    )
                }
            }

            is ApiStatus.EXCEPTION -> {
                if (shouldTrackMPEvent(apiStatus.request)) {
                    val requestBodyJsonString = bodyToString(apiStatus.request)
                    // JSON parse errors are reported as 5074 through the error event. Any other
                    // exception is reported as 5155 with its localized message through the failure
                    // event.
                    if (Utils.isJsonException(apiStatus.exception)) {
                        val errorMessage = Errors.getErrorMessage(5074)
                        eventProperties = prepareHttpParams(
                            request = apiStatus.request,
                            statusCode = 5074,
                            requestBodyJsonString = requestBodyJsonString,
                            responseBodyJsonString = errorMessage
                        )
                        MPEventHelper.publishApiErrorEvent(
                            connectionDetails = ConnectionDetails.getConnectionDetails(),
                            eventProperties = eventProperties,
                            errorCode = 5074,
                            errorMessage = errorMessage
                        )
                    } else {
                        val errorMessage = Utils.getLocalizedMessage(apiStatus.exception)
                        eventProperties = prepareHttpParams(
                            request = apiStatus.request,
                            statusCode = 5155,
                            requestBodyJsonString = requestBodyJsonString,
                            responseBodyJsonString = errorMessage
                        )
                        MPEventHelper.publishApiFailureEvent(
                            connectionDetails = ConnectionDetails.getConnectionDetails(),
                            eventProperties = eventProperties,
                            errorCode = 5155,
                            errorMessage = errorMessage
                        )
                    }
                }
            }
        }
    }

    /**
     * Requests other than IP-location are always tracked. IP-location requests are tracked only
     * while the VPN status equals "CONNECTED", ignoring case.
     */
    private fun shouldTrackMPEvent(request: Request): Boolean {
        return !isIPLocationEndpoint(request) || (com.lorrovia.sdk.android.AtomManager.getInstance() != null && "CONNECTED".equals(
            com.lorrovia.sdk.android.AtomManager.getInstance()?.getCurrentVpnStatus(context),
            true
        ))
    }

    private fun isIPLocationEndpoint(request: Request): Boolean {
        return request.url.toUrl().toString()
            .contains(ApiUrls.getInstance(context).ipmanagement_getIPlocation)
    }

    /**
     * request(Long.MAX_VALUE) buffers the whole body, and the copy is read from a clone. The
     * response body is left unconsumed for the caller. Returns an empty string if there is no
     * body.
     */
    private fun getResponseBody(response: Response?): String {
        val buffer = response?.body?.source()?.apply {
            request(Long.MAX_VALUE)
        }?.buffer?.clone()
        return buffer?.readString(StandardCharsets.UTF_8) ?: ""
    }

    /**
     * Form-style text is turned into a flat JSON object with string values and no URL decoding.
     * For example, "a=1&b=2" becomes {"a":"1","b":"2"}. A pair with no '=' or with more than one
     * '=', such as "c=1=2", is dropped.
     */
    private fun stringToJsonString(data: String): String {
        return if (com.lorrovia.sdk.android.common.Common.isValidJsonObject(data)) {
            data
        } else {
            var json = JSONObject()
            if (!data.contains("&")) {
                val params = data.split("=")
                if (params.size == 2)
                    json.put(params[0], params[1])
            } else {
                data.split("&").forEach {
                    val params = it.split("=")
                    if (params.size == 2)
                        json.put(params[0], params[1])
                }
            }
            json.toString()
        }
    }

    /**
     * Bodyless requests such as GET report their query string, or "" if there is none. The body is
     * written into a separate Buffer, and the charset falls back to the platform default.
     */
    private fun bodyToString(request: Request): String {
        val body = request.body
        return if (body == null)
            request.url.query ?: ""
        else {
            val buffer = Buffer()
            body.writeTo(buffer)
            var charset: Charset? = null
            val contentType = body.contentType()
            if (contentType != null) {
                charset = contentType.charset(Charset.defaultCharset())
            }
            if (charset == null) {
                charset = Charset.defaultCharset()
            }
            buffer.readString(charset)
        }
    }

    private fun prepareHttpParams(
        request: Request,
        statusCode: Int,
        requestBodyJsonString: String,
        responseBodyJsonString: String
    ): JSONObject {
        // An empty request string uses the buildHttpParams overload that takes no request JSON.
        return if (requestBodyJsonString.isEmpty()) MPEventHelper.buildHttpParams(
            request = request,
            statusCode = statusCode,
            responseJsonString = responseBodyJsonString
        ) else {
            MPEventHelper.buildHttpParams(
                request = request,
                statusCode = statusCode,
                requestJsonString = stringToJsonString(requestBodyJsonString),
                responseJsonString = responseBodyJsonString
            )
        }
    }

    /**
     * Rewrites the params only when the envelope header code is 32002 and a client IP is present.
     * The IP is passed through replaceLastHostOfIPAddress. A flag records whether it matches,
     * ignoring case, the IP stored on AtomManager. Any parse failure leaves the params as they
     * were.
     */
    private fun alterHttpParamsToTrackOnMP(
        responseBodyJsonString: String,
        httpParams: JSONObject
    ): JSONObject {
        var eventProperties = httpParams
        try {
            val response = com.lorrovia.sdk.android.common.Common.getObjectFromGSON(
                responseBodyJsonString,
                Envelope::class.java
            )
            if (response != null) {
                val header = response.header
                if (header != null) {
                    val locationResponse =
                        com.lorrovia.sdk.android.common.Common.getObjectFromGSON(
                            com.lorrovia.sdk.android.common.Common.getJSON(
                                response.body,
                                LinkedTreeMap::class.java
                            ),
                            LocationResponse::class.java
                        )
                    if (header.code == 32002 && !locationResponse.ip?.clientIP.isNullOrBlank()) {
                        eventProperties = MPEventHelper.alterClientIpInHttpParams(
                            httpParams = eventProperties,
                            clientIP = replaceLastHostOfIPAddress(locationResponse.ip?.clientIP!!)
                        )
                        eventProperties = MPEventHelper.addIsSourceIpToHttpParams(
                            eventProperties,
                            AtomManager.getInstance()?.ip2LocationResponse?.ip.equals(
                                locationResponse.ip?.clientIP,
                                ignoreCase = true
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return eventProperties
    }

    /**
     * True when there is no AtomManager or its configured base URL is null or blank.
     */
    private fun isNonCustomBaseURL(): Boolean {
        return AtomManager.getInstance()?.let { atomManager ->
            val baseURL: String? = atomManager.atomConfiguration.baseUrl
            baseURL.isNullOrBlank()
        } ?: true
    }
}
