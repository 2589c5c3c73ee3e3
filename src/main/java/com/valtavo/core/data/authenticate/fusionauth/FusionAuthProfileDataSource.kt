/*
 * Fetches the user's profile through FusionAuthApi after a connectivity check. When offline,
 * getUserInfo makes no call and returns Result.Error wrapping an IOException with a localized
 * message. When online, the call runs through safeApiCall, tagged with a localized error string.
 */
package com.valtavo.core.data.authenticate.fusionauth

import android.content.Context
import app.config.safeApiCall
import app.config.toResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.FusionAuthApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.UserInfoResponse
import java.io.IOException

public class FusionAuthProfileDataSource constructor(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val authApi: FusionAuthApi
) {
    /**
     * Converts the raw API response with toResult; only getUserInfo calls it.
     */
    private suspend fun callUserInfoApi(): Result<UserInfoResponse> =
        authApi.getUserInfo().toResult()

    suspend fun getUserInfo(): Result<UserInfoResponse> =
        if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) safeApiCall(
            apiCall = { callUserInfoApi() },
            tag = context.getString(R.string.error_userinfo)
        )
        else Result.Error(IOException(context.getString(R.string.failure_network_connection)))
}
