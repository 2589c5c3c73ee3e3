/*
 * Fetches the feature flag for a user and workspace, guarded by a connectivity check. When
 * offline, it returns Result.Error wrapping an IOException with a network-failure message, and the
 * API is never called. When online, it builds the parameter map and runs the request inside
 * safeApiCall, passing a login-error message.
 */
package com.valtavo.core.data.featureflag

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.FeatureFlag
import java.io.IOException

class FeatureFlagRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    private suspend fun callFeatureFlag(params: HashMap<String, Any>): Result<FeatureFlag> {

        // The cast throws if the map has no "username" entry or the entry is not a String, so no
        // request is made.
        val username = params["username"] as String

        // An empty username is rejected before any request, and the exception leaves this method
        // inside the safeApiCall block.
        if (username.isEmpty())
            throw IllegalArgumentException("username cannot be empty")
        return dialerApi.getFeatureFlag(params).toEnvelopeResult()
    }

    suspend fun getFeatureFlag(uuid: String, username: String, workspace: String)
            : Result<FeatureFlag> {
        // Connectivity is checked with the holder's context, not the injected one.
        return if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            val message = context.getString(R.string.error_logging_in)
            safeApiCall<FeatureFlag>({
                val params = ApiParams.paramsWithUserNameUUIDAndWorkspace(
                    uuid,
                    username,
                    workspace
                )
                callFeatureFlag(params)
            }, message)
        } else Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }
}
