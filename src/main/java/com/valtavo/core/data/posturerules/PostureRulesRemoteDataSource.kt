/*
 * Requests posture rules for a uuid, username and workspace from DialerApi and returns them as a
 * Result. getPostureRules checks connectivity first. When connected, it builds params with
 * ApiParams.paramsWithUserNameUUIDAndWorkspace and passes callPostureRules to safeApiCall.
 * Otherwise it returns an IOException error and sends no request.
 */
package com.valtavo.core.data.posturerules

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.PostureRulesResponse
import java.io.IOException

class PostureRulesRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    private suspend fun callPostureRules(params: HashMap<String, Any>): Result<PostureRulesResponse> {
        // Only the username is checked here, and the cast expects a String stored under
        // "username". An empty value throws inside the lambda given to safeApiCall.
        val userName: String = params["username"] as String
        if (userName.isEmpty())
            throw IllegalArgumentException("username cannot be empty")
        return dialerApi.getPostureRules(params).toEnvelopeResult()
    }

    suspend fun getPostureRules(
        uuid: String,
        username: String,
        workspace: String
    ): Result<PostureRulesResponse> {
        val isConnected = NetworkStateChecker.isNetworkConnected(networkHandler.context)
        return when (isConnected) {
            true -> safeApiCall(
                apiCall = {
                    callPostureRules(
                        ApiParams.paramsWithUserNameUUIDAndWorkspace(
                            uuid,
                            username,
                            workspace
                        )
                    )
                },
                tag = context.getString(R.string.error_logging_in)
            )
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
