/*
 * Asks the auth API for a new access token, but only when the device reports a network connection.
 * Otherwise it returns an IOException error built from a string resource, without calling the API.
 * With no device code it sends refresh-token parameters built from the locally stored refresh
 * token. With a device code it sends the TV device-code parameters. Both use the app ID from the
 * stored auth configuration, and the request runs inside safeCall with a failure message.
 */
package com.valtavo.core.data.authenticate.oauth

import android.content.Context
import app.config.safeCall
import app.config.toResult
import app.connection.ContextHolder
import app.preferences.AppState
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.AuthApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.AccessToken
import com.valtavo.core.model.ApiParams
import app.util2.NetworkStateChecker
import java.io.IOException
import java.util.HashMap

class AccessTokenRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val authApi: AuthApi,
    private val accessTokenLocalDataSource: AccessTokenLocalDataSource,
    private val persistenceStorage: AppState
) {

    private fun callAuthApiFA(params: HashMap<String, Any>): Result<AccessToken> {
        val call = authApi.requestAccessToken(params).execute()
        return call.toResult()
    }

    fun getAccessTokenFA(
        deviceCode: String? = null
    ): Result<AccessToken> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeCall(context.getString(R.string.failure_access_token)) {
                val params = when (deviceCode) {
                    null -> ApiParams.authorizationTokenParams(
                        refreshToken = accessTokenLocalDataSource.getRefreshAccessToken() ?: "",
                        clientId = persistenceStorage.authConfiguration.appID
                    )

                    else -> ApiParams.authorizationTokenParamsForTV(
                        deviceCode,
                        persistenceStorage.authConfiguration.appID
                    )
                }
                callAuthApiFA(params)
            }

            else -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
