/*
 * Every endpoint method hands a path and response class to post. post builds a form body, adds a
 * bearer header when a token is passed, runs the blocking call on the IO dispatcher and parses the
 * reply with one shared Gson. Only auth/token is sent without a token.
 */
package com.lorrovia.proxy.data.repository.remote

import com.google.gson.Gson
import com.lorrovia.proxy.data.model.response.AccessTokenResponse
import com.lorrovia.proxy.data.model.response.GetServerDetailsResponse
import com.lorrovia.proxy.data.model.response.ProxyChannelResponse
import com.lorrovia.proxy.data.model.response.ProxyCountryResponse
import com.lorrovia.proxy.di.ServiceLocator
import com.lorrovia.proxy.utils.error.AtomProxyException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import java.io.IOException

/**
 * The proxy API: form-encoded POSTs to ServiceLocator.baseUrl, JSON replies. A reply outside 2xx
 * throws AtomProxyException with the HTTP code (404 when no server is found).
 */
internal class ProxyRemoteDataSource {

    private val gson = Gson()

    suspend fun getAccessToken(params: Map<String, String?>): AccessTokenResponse =
        post("auth/token", null, params, AccessTokenResponse::class.java)

    /**
     * The refresh token is added to a copy of params, and if params already holds refresh_token,
     * this value replaces it.
     */
    suspend fun getRefreshToken(accessToken: String, refreshToken: String, params: Map<String, String?>): AccessTokenResponse =
        post("auth/refresh", accessToken, params + ("refresh_token" to refreshToken), AccessTokenResponse::class.java)

    suspend fun getChannels(accessToken: String, params: Map<String, String?>): ProxyChannelResponse? =
        post("channels", accessToken, params, ProxyChannelResponse::class.java)

    suspend fun getCountries(accessToken: String, params: Map<String, String?>): ProxyCountryResponse? =
        post("countries", accessToken, params, ProxyCountryResponse::class.java)

    suspend fun getServerToConnect(accessToken: String, params: Map<String, String?>): GetServerDetailsResponse =
        post("server", accessToken, params, GetServerDetailsResponse::class.java)

    private suspend fun <T> post(path: String, accessToken: String?, params: Map<String, String?>, type: Class<T>): T =
        withContext(Dispatchers.IO) {
            val form = FormBody.Builder()
            // Null values are dropped rather than sent as empty fields, e.g. {a=1, b=null} posts
            // only a=1.
            params.forEach { (key, value) -> if (value != null) form.add(key, value) }
            val request = Request.Builder()
                .url(ServiceLocator.baseUrl + path)
                .post(form.build())
                .apply { if (accessToken != null) header("Authorization", "Bearer $accessToken") }
                .build()
            try {
                // use closes the response, and with it the body, on both the return and the throw
                // paths.
                ServiceLocator.httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw AtomProxyException(response.code)
                    }
                    // Gson gives null for a null or empty body, which becomes an exception
                    // carrying the success code, e.g. 200.
                    gson.fromJson(response.body?.string(), type) ?: throw AtomProxyException(response.code)
                }
            } catch (e: IOException) {
                // Code 0 marks a transport failure, apart from any HTTP status. The
                // AtomProxyException thrown above is not an IOException, so it passes through
                // unchanged.
                throw AtomProxyException(0, e.message ?: "Proxy API not reachable")
            }
        }
}
