/*
 * Declares the state kept for one API exchange: the url, method, params, headers and request type
 * sent, and the raw response, status code and error message received. request takes an optional
 * body of type T and a ParameterizedType for the reply, and returns T?.
 */
package com.lorrovia.core.iNetwork

import com.lorrovia.core.models.ApiEnvelope
import java.lang.reflect.ParameterizedType

/**
 * Base contract of the SDK's own API calls (access token and requests on the SDK's API).
 */
interface IBaseNetwork {
    var apiUrl: String
    var apiMethod: String
    var apiHttpResponse: String
    var apiHttpResponseCode: Int
    var apiErrorMessage: String
    /**
     * A LinkedHashMap, so parameters keep their insertion order, unlike the HashMap that
     * generateUrlFromParams takes.
     */
    var apiParams: LinkedHashMap<String, String>
    val apiSuccessCode: Int
    var apiHttpHeaders: HashMap<String, String>
    var apiRequestType: ApiRequestType

    fun generateUrlFromParams(map: HashMap<String, String>): String

    fun getApiEndPoint(): String

    suspend fun <T> request(
        requestUrl: String,
        queryPrams: LinkedHashMap<String, String>,
        httpHeaders: HashMap<String, String>,
        requestJsonData: T?,
        responseTypeOfT: ParameterizedType,
    ): T?

    suspend fun requestFromServerForAccessToken(
        requestUrl: String,
        queryPrams: LinkedHashMap<String, String>,
        httpHeaders: HashMap<String, String>
    ): ApiEnvelope?

    enum class ApiRequestType {
        GET, POST
    }
}
