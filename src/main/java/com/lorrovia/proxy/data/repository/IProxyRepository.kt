/*
 * Defines proxy data access: the string from getAccessToken is passed as accessToken to the
 * channel, country and server lookups, beside mutable credentials and a logout call returning a
 * Boolean.
 */
package com.lorrovia.proxy.data.repository

import com.lorrovia.proxy.data.model.ProxyCredentials
import com.lorrovia.proxy.data.model.response.GetServerDetailsResponse
import com.lorrovia.proxy.data.model.response.ProxyChannelResponse
import com.lorrovia.proxy.data.model.response.ProxyCountryResponse

interface IProxyRepository {

    var credentials: ProxyCredentials?

    suspend fun getAccessToken(): String

    /**
     * The params map, its values and the response may all be null here, unlike getServerToConnect,
     * which requires a non-null map and returns a non-null response.
     */
    suspend fun getChannels(accessToken: String, params: Map<String, String?>?): ProxyChannelResponse?

    suspend fun getCountries(accessToken: String, params: Map<String, String?>?): ProxyCountryResponse?

    suspend fun getServerToConnect(accessToken: String, params: Map<String, String?>): GetServerDetailsResponse

    suspend fun setCredentials(credentials: ProxyCredentials?)

    fun logout(): Boolean

}
