/*
 * Requests a switch-workspace auth token from the dialer API and turns the response into a Result.
 * The public method checks connectivity first; when connected, it builds the request params from
 * uuid, username and workspace and runs the private call inside safeApiCall, passing the login
 * error string. When offline, it returns an IOException error without calling the API.
 */
package com.valtavo.core.data.switchworkspace

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.SwitchWorkspaceAuthToken
import java.io.IOException

class SwitchWorkspaceAuthTokenRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    private suspend fun callGetSwitchWorkspaceAuthToken(params: HashMap<String, Any>): Result<SwitchWorkspaceAuthToken> {
        // Stops the request before it reaches the API when the username is empty; the exception is
        // thrown inside the safeApiCall block.
        if ((params.get("username") as String).isEmpty()) {
            throw IllegalArgumentException("username cannot be empty")
        }

        return dialerApi.getSwitchWorkspaceAuthToken(params).toEnvelopeResult()
    }

    suspend fun getSwitchWorkspaceAuthToken(uuid: String, username: String, workspace:String): Result<SwitchWorkspaceAuthToken> {
        // Connectivity is checked with networkHandler's context, while the constructor's context
        // only supplies the error strings.
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall({
                val params = ApiParams.paramsWithUserNameUUIDAndWorkspace(uuid, username, workspace)
                callGetSwitchWorkspaceAuthToken(params)
            }, context.getString(R.string.error_logging_in))
            false -> Result.Error(exception = IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
