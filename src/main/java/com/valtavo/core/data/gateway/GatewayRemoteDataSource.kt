/*
 * Fetches gateway data from the dialer API only when the device reports a network connection,
 * otherwise returning an IOException error result without making a request. getGateway builds the
 * request map from uuid, username and workspace. It then runs callGetGateway through safeApiCall
 * with the login error message, and callGetGateway turns the API response into a Result via
 * toEnvelopeResult.
 */
package com.valtavo.core.data.gateway

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import com.valtavo.android.pureb2b.R
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.Gateways
import java.io.IOException
import java.util.HashMap

class GatewayRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    private suspend fun callGetGateway(params: HashMap<String, Any>): Result<Gateways> {
        // Rejects an empty username before any request is sent; the cast also fails if the map
        // lacks a String under "username".
        if (params["username"] as String == "") {
            throw IllegalArgumentException("username cannot be empty")
        }
        val response = dialerApi.getGateways(params)
        return response.toEnvelopeResult()
    }

    suspend fun getGateway(uuid: String, username: String, workspace: String): Result<Gateways> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(
                {
                    val params = ApiParams.paramsWithUserNameUUIDAndWorkspace(uuid, username, workspace)
                    callGetGateway(params)
                },
                context.getString(R.string.error_logging_in)
            )
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
