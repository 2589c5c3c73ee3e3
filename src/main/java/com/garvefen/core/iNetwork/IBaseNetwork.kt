/*
 * Describes the shared state and calls that a network client builds on. Its mutable fields hold
 * one request's URL, method, params, headers and request type, and later that request's raw
 * response, status code and error message. The generic request call returns whatever type the
 * caller asks for.
 */
package com.garvefen.core.iNetwork

import com.lorrovia.core.exceptions.AtomAPIException
import com.garvefen.core.exceptions.NetworkException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Base API Network Interface
 *
 */
interface IBaseNetwork {

    var apiUrl: String
    val apiBaseUrl: String
    var apiMethod: String
    var apiHttpResponse: String
    var apiHttpResponseCode: Int
    var apiErrorMessage: String
    var apiParams: LinkedHashMap<String, String>
    val apiSuccessCode: Int
    var apiRetry: Boolean
    var apiHttpHeaders:HashMap<String,String>
    var apiRequestType: RequestType
    var isAmazonS3call: Boolean

    //METHODS
    fun generateUrlFromParams(map: HashMap<String, String>): String
    @Throws(AtomAPIException::class, NetworkException::class, IOException::class)
    suspend fun <T> requestFromServer(url: String, params: LinkedHashMap<String, String>,  headers:HashMap<String,String>, type: T, parameterizedType: ParameterizedType): T

    /**
     * The request verb is limited to these two constants.
     */
    enum class RequestType {
        GET, POST
    }

}
