package com.lorrovia.proxy.data.repository

import com.lorrovia.proxy.data.model.ProxyCredentials
import com.lorrovia.proxy.data.model.response.AccessTokenResponse
import com.lorrovia.proxy.data.model.response.GetServerDetailsResponse
import com.lorrovia.proxy.data.model.response.ProxyChannelResponse
import com.lorrovia.proxy.data.model.response.ProxyCountryResponse
import com.lorrovia.proxy.data.repository.local.ProxyLocalDataSource
import com.lorrovia.proxy.data.repository.remote.CommonParamsProvider
import com.lorrovia.proxy.data.repository.remote.ProxyRemoteDataSource
import com.lorrovia.proxy.utils.OfflineDataProvider
import com.lorrovia.proxy.utils.error.AtomProxyException
import com.lorrovia.proxy.utils.error.ErrorCodes
import com.google.gson.Gson

/**
 * Serves access tokens, channel lists and country lists by checking an in-memory field first, then
 * local storage, and only then the remote source, keeping the credentials used to request them.
 */
internal class ProxyRepository : IProxyRepository {

    /**
     * Holds the current token. It is read and replaced by the token methods below and cleared by
     * setCredentials and logout, so the next getAccessToken has to reload it from storage or the
     * network.
     */
    private var mCachedAccessTokenResponse: AccessTokenResponse? = null
    /**
     * Once set, getChannels returns this value without consulting local or remote sources.
     */
    private var proxyChannelResponse: ProxyChannelResponse? = null
    private var proxyCountryResponse: ProxyCountryResponse? = null

    override var credentials: ProxyCredentials? = null

    private val localDataSource = ProxyLocalDataSource()
    private val remoteDataSource = ProxyRemoteDataSource()


    /**
     * Returns true when the response or its body is null. Otherwise expiry is read as seconds and
     * added to body.time as milliseconds; e.g. expiry "3600" with time 1000000 expires at 4600000
     * ms, and any later current time counts as expired. A non-numeric expiry makes toLong throw.
     */
    private fun checkIfTokenIsExpired(accessTokenResponse: AccessTokenResponse?): Boolean {
        return accessTokenResponse?.body?.let { body ->
            val expiry = body.expiry
            val isNullOrEmpty = expiry.isNullOrEmpty()

            // A token without an expiry is treated as still valid
            if (isNullOrEmpty) {
                false
            } else {
                val currentTime = System.currentTimeMillis()
                val expirySeconds = expiry.toLong() * 1000 + body.time
                currentTime > expirySeconds
            }
        } ?: true
    }

    /**
     * Reads the token JSON stored under the user's name. Without a user name the result is null.
     * An absent entry leads to a null token, which the expiry check treats as expired. Only a
     * token that is not expired is copied into the in-memory cache.
     */
    private fun fetchAccessTokenFromLocal(): AccessTokenResponse? {
        return credentials?.userName?.let { userName ->
            val json = OfflineDataProvider.getSharedPreferences(userName)
                .getString("LOCAL_ACCESS_TOKEN_KEY", null)
            val fetchedToken = Gson().fromJson(
                json,
                AccessTokenResponse::class.java
            )
            if (!checkIfTokenIsExpired(accessTokenResponse = fetchedToken)) {
                mCachedAccessTokenResponse = fetchedToken
                fetchedToken
            } else {
                null
            }
        }
    }

    /**
     * Adds user name and password to the default parameters when credentials exist. The response
     * is cached in memory and written as JSON under the user's name, which is what
     * fetchAccessTokenFromLocal reads back later.
     */
    private suspend fun fetchAccessTokenFromRemote(): AccessTokenResponse? {
        val hashMap = CommonParamsProvider.provideDefaultParams()
        if (credentials != null) {
            hashMap["user_name"] = credentials?.userName
            hashMap["password"] = credentials?.password
        }
        mCachedAccessTokenResponse = remoteDataSource.getAccessToken(hashMap)
        credentials?.userName?.let { userName ->
            OfflineDataProvider.getSharedPreferences(userName).edit()
                .putString(
                    "LOCAL_ACCESS_TOKEN_KEY",
                    Gson().toJson(mCachedAccessTokenResponse)
                )
                .apply()
        }
        return mCachedAccessTokenResponse
    }

    /**
     * Requires a cached response whose body holds both an access and a refresh token; otherwise
     * the !! operators throw. The result replaces only the in-memory cache and is not written to
     * preferences.
     */
    private suspend fun fetchRefreshTokenFromRemote(): AccessTokenResponse? {
        val hashMap = CommonParamsProvider.provideDefaultParams()
        if (credentials != null) {
            hashMap["user_name"] = credentials?.userName
            hashMap["password"] = credentials?.password
        }
        mCachedAccessTokenResponse = remoteDataSource.getRefreshToken(
            accessToken = mCachedAccessTokenResponse?.body?.accessToken!!,
            refreshToken = mCachedAccessTokenResponse?.body?.refreshToken!!,
            params = hashMap
        )


        return mCachedAccessTokenResponse
    }

    /**
     * Uses only the default parameters. A non-null response is kept in memory and saved to file so
     * later calls skip the network; a null response leaves both caches unchanged.
     */
    private suspend fun fetchChannelsFromRemote(
        accessToken: String
    ): ProxyChannelResponse? {
        val hashMap = CommonParamsProvider.provideDefaultParams()
        val response = remoteDataSource.getChannels(
            accessToken = accessToken,
            params = hashMap
        )
        return if (response != null) {
            proxyChannelResponse = response
            localDataSource.saveChannelsToFile(response)
            proxyChannelResponse
        } else {
            null
        }
    }


    /**
     * Mirrors fetchChannelsFromRemote for countries: a non-null response fills the memory field
     * and the local file, and null changes nothing.
     */
    private suspend fun fetchCountriesFromRemote(
        accessToken: String
    ): ProxyCountryResponse? {
        val hashMap = CommonParamsProvider.provideDefaultParams()
        val response = remoteDataSource.getCountries(
            accessToken = accessToken,
            params = hashMap
        )
        return if (response != null) {
            proxyCountryResponse = response
            localDataSource.saveCountriesToFile(response)
            proxyCountryResponse
        } else {
            null
        }
    }

    /**
     * Throws error 6001 when there is no token body or no credentials. Otherwise it copies the
     * client id, email and client type into the credentials, which getServerToConnect later sends.
     */
    private fun updateCredential(response: AccessTokenResponse?) {
        if (response?.body == null || credentials == null) {
            throw AtomProxyException(ErrorCodes._6001)
        }

        credentials?.apply {
            userId = response.body?.clientId
            email = response.body?.email
            clientType = response.body?.clientType
        }
    }


    /**
     * Dropping the cached token stops a token fetched for earlier credentials from being returned
     * for the new ones.
     */
    override suspend fun setCredentials(credentials: ProxyCredentials?) {
        this.credentials = credentials
        mCachedAccessTokenResponse = null
    }

    /**
     * Tries a valid cached token first, refreshes an expired cached token, and with no cache tries
     * stored then remote tokens. Any freshly obtained response then passes through
     * updateCredential, which throws if it has no body.
     */
    override suspend fun getAccessToken(): String {
        val accessTokenResponse: AccessTokenResponse? =
            if (mCachedAccessTokenResponse != null) {
                if (checkIfTokenIsExpired(accessTokenResponse = mCachedAccessTokenResponse)) {
                    fetchRefreshTokenFromRemote()
                } else {
                    // This early return skips updateCredential.
                    return mCachedAccessTokenResponse?.body?.accessToken!!
                }
            } else {
                fetchAccessTokenFromLocal() ?: fetchAccessTokenFromRemote()
            }

        updateCredential(accessTokenResponse)
        return accessTokenResponse?.body?.accessToken!!
    }

    /**
     * The caller's params reach only the local source; a remote fetch uses default parameters
     * instead.
     */
    override suspend fun getChannels(
        accessToken: String,
        params: Map<String, String?>?
    ): ProxyChannelResponse? {
        return if (proxyChannelResponse != null) {
            proxyChannelResponse
        } else {
            // 1. Try fetching from local cache first
            val local = localDataSource.getChannels(
                accessToken = accessToken,
                params = params
            )

            if (local != null) {
                // 2a. If found locally, store and return
                proxyChannelResponse = local
                return proxyChannelResponse
            }

            // 3. If no local data, fetch from the network
            val remote = fetchChannelsFromRemote(accessToken)
            remote
        }
    }


    /**
     * Same order as getChannels: memory, then local file, then network. Only local data is stored
     * here; the remote helper stores its own result.
     */
    override suspend fun getCountries(
        accessToken: String,
        params: Map<String, String?>?
    ): ProxyCountryResponse? {
        return if (proxyCountryResponse != null) {
            proxyCountryResponse
        } else {
            // 1. Try fetching from local cache first
            val local = localDataSource.getCountries(
                accessToken = accessToken,
                params = params
            )

            if (local != null) {
                // 2a. If found locally, store and return
                proxyCountryResponse = local
                return proxyCountryResponse
            }

            // 3. If no local data, fetch from the network
            val remote = fetchCountriesFromRemote(accessToken)
            remote
        }
    }

    override suspend fun getServerToConnect(
        accessToken: String,
        params: Map<String, String?>
    ): GetServerDetailsResponse {
        // Credential fields go in first, so putAll lets the caller's params replace them; e.g. an
        // "email" entry in params overrides the credentials' email.
        val hashMap = CommonParamsProvider.provideDefaultParams()
        if (credentials != null) {
            hashMap["email"] = credentials?.email
            hashMap["user_id"] = credentials?.userId
            hashMap["id"] = credentials?.userId
            hashMap["user_name"] = credentials?.userName
            hashMap["client_type"] = credentials?.clientType
        }

        hashMap.putAll(params)
        return remoteDataSource.getServerToConnect(
            accessToken = accessToken,
            params = hashMap
        )
    }

    /**
     * Token and credentials are cleared only when the local data source reports deletion; on
     * false, all state stays as it was.
     */
    override fun logout(): Boolean {
        val isDeleted = localDataSource.logout()
        return if (isDeleted) {
            mCachedAccessTokenResponse = null
            credentials = null
            true
        } else false
    }
}
