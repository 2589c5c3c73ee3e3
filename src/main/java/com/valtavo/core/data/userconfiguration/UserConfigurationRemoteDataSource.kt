/*
 * Fetches a user's configuration rules from the dialer API as a Result. getUserConfiguration
 * checks connectivity first. When offline it returns an IOException error and sends no request.
 * Otherwise it builds the uuid, username and workspace parameter map and passes
 * callGetUserConfiguration to safeApiCall, which turns the response envelope into a Result through
 * toEnvelopeResult.
 */
package com.valtavo.core.data.userconfiguration

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.UserConfiguration
import java.io.IOException
import java.util.HashMap

class UserConfigurationRemoteDataSource(private val context: Context, private val networkHandler : ContextHolder, private val dialerApi: DialerApi) {
    private suspend fun callGetUserConfiguration(params: HashMap<String, Any>) : Result<UserConfiguration> {
        // An empty username throws IllegalArgumentException before any request is made, and a map
        // with no username entry fails the cast instead.
        require(params["username"] as String != "") {
            "username cannot be empty"
        }
        val call= dialerApi.getUserConfigurationRules(params)
        return call.toEnvelopeResult()
    }

    suspend fun getUserConfiguration(uuid: String, username: String, workspace: String) : Result<UserConfiguration> {
        // Connectivity is read from networkHandler's context, while the injected context only
        // supplies the message strings.
        return if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            val failureString = context.getString(R.string.failure_user_configuration)
            safeApiCall(
                apiCall = {
                    callGetUserConfiguration(
                        ApiParams.paramsWithUserNameUUIDAndWorkspace(
                            uuid,
                            username,
                            workspace
                        )
                    ) },
                tag = failureString
            )
        } else Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

}
