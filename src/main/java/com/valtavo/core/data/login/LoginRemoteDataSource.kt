/*
 * Fetches account info, dedicated-IP details and the user profile through DialerApi. Each public
 * method first checks connectivity using the ContextHolder's context. When offline it returns
 * Result.Error wrapping an IOException with a localized message and sends no request. Otherwise it
 * runs a private caller inside safeApiCall, tagged with a localized error string. Each caller
 * throws IllegalArgumentException inside that block when the username is empty, and converts the
 * API response with toEnvelopeResult.
 */
package com.valtavo.core.data.login

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.AccountInfo
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.DedicatedIPDetails
import com.valtavo.core.model.UserProfileResponse
import app.connection.ContextHolder
import java.io.IOException
import java.util.HashMap

/**
 * Two contexts are used: the injected context only resolves string resources, while
 * networkHandler.context is the one passed to the connectivity check.
 */
class LoginRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    suspend fun getAccountInfo(
        uuid: String,
        username: String,
        workspace: String
    ): Result<AccountInfo> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(
                { callGetAccountInfo(ApiParams.paramsWithUserNameUUIDAndWorkspace(uuid, username, workspace)) },
                tag = context.getString(R.string.error_logging_in)
            )
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    private suspend fun callGetAccountInfo(params: HashMap<String, Any>): Result<AccountInfo> {

        // Requires that the params map holds a String under the key "username"; the cast fails if
        // that entry is absent or of another type.
        if ((params["username"] as String).isEmpty())
            throw IllegalArgumentException("username cannot be empty")

        return dialerApi.getAccountSecret(params).toEnvelopeResult()
    }

    suspend fun getDedicatedIPDetails(
        username: String,
        uuid: String?,
        workspace: String?
    ): Result<DedicatedIPDetails> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(
                { callDedicatedIPDetailsApi(ApiParams.paramsWithUserNameUUIDAndWorkspace(uuid.orEmpty(), username, workspace.orEmpty())) },
                tag = context.getString(R.string.error_fetching_dedicated_ip_details)
            )
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    suspend fun getUserProfile(username: String, uuid: String?): Result<UserProfileResponse> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(
                { callGetProfileApi(ApiParams.paramsWithUserNameUUIDAndWorkspace(uuid.orEmpty(), username, "")) },
                tag = context.getString(R.string.error_fetching_profile_data)
            )
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    private suspend fun callGetProfileApi(params: HashMap<String, Any>): Result<UserProfileResponse> {
        if ((params["username"] as String).isEmpty())
            throw IllegalArgumentException("sUserName cannot be empty")

        return dialerApi.getUserProfile(params).toEnvelopeResult()
    }

    private suspend fun callDedicatedIPDetailsApi(params: HashMap<String, Any>): Result<DedicatedIPDetails> {
        // Same username precondition as the other callers, checked before any request is made.
        if ((params["username"] as String).isEmpty())
            throw IllegalArgumentException("sUserName cannot be empty")

        return dialerApi.getDedicatedIpDetails(params).toEnvelopeResult()
    }
}
