/*
 * Fetches port forwarding data for a uuid and username from DialerApi and returns it as a Result.
 * portForwarding checks connectivity first. When connected, it builds params with
 * ApiParams.portForwardingParams and passes callPortForwardingApi to safeApiCall with a
 * port-forwarding error tag. Otherwise it returns an IOException error and sends no request.
 */
package com.valtavo.core.data.portforwarding

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.PortForwardingModel
import java.io.IOException

class PortForwardingDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    private suspend fun callPortForwardingApi(params: HashMap<String, Any>): Result<PortForwardingModel> {
        // The cast expects a String stored under "uuid" in the params map.
        val uuid: String = params["uuid"] as String
        // An empty uuid is only rejected after the connectivity check passes, so it is thrown
        // inside the lambda given to safeApiCall.
        if (uuid.isEmpty())
            throw IllegalArgumentException("uuid cannot be empty")
        return dialerApi.getPortForwarding(params).toEnvelopeResult()
    }

    suspend fun portForwarding(uuid: String, username: String): Result<PortForwardingModel> {
        val isConnected = NetworkStateChecker.isNetworkConnected(networkHandler.context)
        return when (isConnected) {
            true -> safeApiCall(
                apiCall = { callPortForwardingApi(ApiParams.portForwardingParams(uuid, username)) },
                tag = context.getString(R.string.error_port_forwarding)
            )
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
