/*
 * Guards each remote authentication call with a connectivity check, then runs it through
 * safeApiCall with its own localized error message and converts the API response with toResult.
 * When offline, a method sends no request and returns Result.Error wrapping an IOException with
 * the network-failure string. Token revocation goes from the public String overload to a private
 * HashMap overload, which validates the token before calling the API.
 */
package com.valtavo.core.data.authenticate.fusionauth

import android.content.Context
import app.config.ServerConfig
import app.config.safeApiCall
import app.config.toResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import app.preferences.AppState
import app.preferences.PlainPreferences
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.FusionAuthApi
import com.valtavo.core.api.HeadRequestApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.DeviceAuthorizeResponse
import com.valtavo.core.model.UserInfoResponse
import java.io.IOException
import java.util.HashMap

class AuthRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val authApi: FusionAuthApi,
    private val storage: PlainPreferences,
    private val fusionAuthHeadRequestRequestApi: HeadRequestApi,
    private val persistenceStorage: AppState
) {

    suspend fun callHeadRequest(): Result<Any> = if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
        safeApiCall(
            { fusionAuthHeadRequestRequestApi.headRequest().toResult() },
            context.getString(R.string.head_request_error)
        )
    } else {
        Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }


    suspend fun callRevokeRefreshToken(token: String): Result<Any> =
        if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            // The argument is a map built from the token, so this call goes to the private HashMap
            // overload and is not a recursive call.
            safeApiCall(
                { callRevokeRefreshToken(ApiParams.revokeRefreshTokenParams(token)) },
                context.getString(R.string.error_revoke_token)
            )
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }

    suspend fun getDeviceAuthorization(): Result<DeviceAuthorizeResponse> =
        if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            safeApiCall(
                {
                    // The current environment is read before the client id is resolved
                    persistenceStorage.environment
                    // The client id comes from ServerConfig.prodFusionClientId, whatever
                    // environment was read above.
                    authApi.getDeviceAuthorization(
                        params = ApiParams.deviceAuthorizeParams(ServerConfig.prodFusionClientId.value)
                    ).toResult()
                },
                context.getString(R.string.error_device_authorize)
            )
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }

    suspend fun getUserInfo(): Result<UserInfoResponse?> =
        if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            safeApiCall(
                { authApi.getUserInfo().toResult() },
                context.getString(R.string.error_userinfo)
            )
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }


    /**
     * Called only from inside the safeApiCall block of the public overload.
     */
    private suspend fun callRevokeRefreshToken(params: HashMap<String, String>): Result<Any> {
        // A missing or null "token" entry makes this cast throw before any request is made.
        val token: String = params["token"] as String
        if (token.isNotEmpty()) {
            // A non-empty token is sent through authApi.refreshJwt along with the whole params
            // map.
            return authApi.refreshJwt(params).toResult()
        } else {
            // An empty token throws here, so no request is sent.
            throw IllegalArgumentException("token cannot be empty")
        }
    }
}
