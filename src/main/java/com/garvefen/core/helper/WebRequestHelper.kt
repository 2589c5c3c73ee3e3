/*
 * Runs GET and POST calls through the injected INetworkApi from coroutines. Each awaits the call
 * and returns the Retrofit response as received. Cancellation passes through unchanged, while any
 * other failure becomes an AtomAPIException with code 1003, its shared message and the original
 * cause.
 */
package com.garvefen.core.helper

import com.lorrovia.core.exceptions.AtomAPIException
import com.garvefen.core.errors.Errors
import com.garvefen.core.errors.Errors.NetworkErrorCodes
import com.garvefen.core.iNetwork.INetworkApi

import okhttp3.ResponseBody

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.Response

import java.util.concurrent.CancellationException

class WebRequestHelper : KoinComponent {

    /**
     * Koin resolves this lazily on first use, so INetworkApi must be registered before get or post
     * runs.
     */
    private val networkApi: INetworkApi by inject()

    /**
     * Params and header go to callGetRequest unchanged; a null header map is passed on as null.
     */
    @Throws(AtomAPIException::class)
    suspend fun get(
        url: String,
        params: HashMap<String, String>,
        header: HashMap<String, String>?
    ): Response<ResponseBody> {
        try {
            return networkApi.callGetRequest(url, params, header).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw AtomAPIException(
                NetworkErrorCodes.web_Client_Exception_1003,
                Errors.getNetworkErrorMessage(NetworkErrorCodes.web_Client_Exception_1003),
                e
            )
        }
    }

    /**
     * Any failure other than cancellation is wrapped the same way as in get, with code 1003, its
     * shared message and the cause.
     */
    @Throws(AtomAPIException::class)
    suspend fun post(
        url: String,
        params: HashMap<String, String>,
        header: HashMap<String, String>?
    ): Response<ResponseBody> {
        try {
            return networkApi.callPostRequest(url, params, header).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw AtomAPIException(
                NetworkErrorCodes.web_Client_Exception_1003,
                Errors.getNetworkErrorMessage(NetworkErrorCodes.web_Client_Exception_1003),
                e
            )
        }
    }
}
