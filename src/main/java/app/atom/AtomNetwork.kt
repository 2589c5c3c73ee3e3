/*
 * Fetches an access-token envelope over HTTP and offers URL helpers for IBaseNetwork
 * implementations. requestFromServerForAccessToken delegates to requestAccessToken. That method
 * stores the URL and headers on the instance and sends a GET or POST through NetworkClient
 * according to apiRequestType. A 200 response body is parsed with Gson into ApiEnvelope.
 */
package app.atom

import android.content.Context
import app.network.NetworkClient
import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.iNetwork.IBaseNetwork
import com.lorrovia.core.models.ApiEnvelope
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.net.URI

/**
 * Network layer for communication with API
 */
abstract class AtomNetwork(context: Context) : IBaseNetwork {

    private val httpClient = NetworkClient(context)
    override var apiHttpResponseCode: Int = 0
    override lateinit var apiMethod: String
    override lateinit var apiErrorMessage: String
    override lateinit var apiHttpHeaders: HashMap<String, String>
    override lateinit var apiHttpResponse: String
    override val apiSuccessCode: Int = 1
    override var apiUrl: String
        get() {
            throw NullPointerException()
        }
        set(value) {
            throw NullPointerException()
        }

    // Provided by subclasses
    override var apiRequestType: IBaseNetwork.ApiRequestType
        get() {
            throw NullPointerException()
        }
        set(value) {
            throw NullPointerException()
        }

    /**
     * Insertion-ordered parameters that requestAccessToken sends with either request type.
     */
    val queryParams: LinkedHashMap<String, String> = linkedMapOf()

    override suspend fun <T> request(
        requestUrl: String,
        queryPrams: LinkedHashMap<String, String>,
        httpHeaders: HashMap<String, String>,
        requestJsonData: T?,
        responseTypeOfT: ParameterizedType,
    ): T? = TODO("not implemented")

    suspend fun requestAccessToken(
        requestUrl: String,
        queryPrams: LinkedHashMap<String, String>,
        httpHeaders: HashMap<String, String>,
    ): ApiEnvelope? {
        this.apiUrl = requestUrl
        this.apiHttpHeaders = httpHeaders

        // GET sends the URL, queryParams and the stored headers, while every other request type
        // goes to postRequest with only the URL and queryParams.
        val response = when (this.apiRequestType) {
            IBaseNetwork.ApiRequestType.GET -> httpClient.getRequest(this.apiUrl, this.queryParams, this.apiHttpHeaders)

            else -> httpClient.postRequest(this.apiUrl, this.queryParams,)
        }

        // Only status 200 is parsed, and any other code, including other 2xx codes, raises
        // AtomAPIException carrying the response code and message.
        if (response.code() == 200) {
            val responseJsonString = response.body()?.string()

            // Any exception while parsing, such as malformed JSON or a null parse result, is
            // rethrown as AtomException 5005.
            try {

                return when (responseJsonString) {
                    null -> {
                        throw AtomException(
                            7503,
                            "Response is null",
                            null
                        )
                    }
                    else -> {
                        val gson = Gson()
                        gson.fromJson(responseJsonString, ApiEnvelope::class.java)
                            ?: throw AtomException(
                                5005,
                                "Reseller authentication failed",
                                null
                            )
                    }
                }

            } catch (e: Exception) {
                throw AtomException(
                    5005,
                    "Reseller authentication failed",
                    null
                )
            }

        } else {
            throw AtomAPIException(response.code(), response.message(), null)
        }
    }

    override suspend fun requestFromServerForAccessToken(
        requestUrl: String,
        queryPrams: LinkedHashMap<String, String>,
        httpHeaders: HashMap<String, String>
    ): ApiEnvelope? =
            requestAccessToken(
                    requestUrl,
                    queryPrams,
                    httpHeaders,
            )

    /**
     * Joins the map's values, each followed by a slash, and ignores the keys: {"a":"v1"} gives
     * "v1/" and an empty map gives an empty string. With several entries the order follows HashMap
     * iteration, which is unspecified.
     */
    override fun generateUrlFromParams(map: HashMap<String, String>): String {
        var generatedUrl = ""
        for (urlPiece in map) {
            generatedUrl += urlPiece.value + "/"
        }
        return generatedUrl
    }

    override fun getApiEndPoint(): String {
        return URI(apiUrl).path
    }

}
