/*
 * Builds a dedicated VPS policy request and sends it through dialerApi, returning the answer as a
 * Result. The public method checks connectivity first. When the device is online, it builds the
 * request map with ApiParams and hands it to the private method inside safeApiCall. The private
 * method checks uuid before the network call.
 */
package com.valtavo.core.data.createpolicydedicatedvps

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.CreatePolicyDedicatedVps
import java.io.IOException

class CreatePolicyDedicatedVpsDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi,
) {

    private suspend fun createPolicyForDedicatedVps(
        params: HashMap<String, Any>
    ): Result<CreatePolicyDedicatedVps> {
        // The uuid check runs before the request, so an empty uuid never reaches dialerApi; the
        // exception is thrown inside the safeApiCall block of the public method.
        if ((params["uuid"] as String).isEmpty()) throw IllegalArgumentException("uuid cannot be empty")
        return dialerApi.getTroubleshootGateways(params).toEnvelopeResult()
    }

    suspend fun createPolicyDedicatedVpsParams(
        uuid: String,
        username: String,
        hostname: String,
        code: String,
    ): Result<CreatePolicyDedicatedVps> {
        // When there is no connection, no params are built and no request is made.
        return if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            safeApiCall({
                val params = ApiParams.policyDedicatedVpsParams(
                    username = username,
                    uuid = uuid,
                    hostname = hostname,
                    code = code
                )
                createPolicyForDedicatedVps(params = params)
            }, "Error occurred")
        } else {
            // The offline error carries the localized network-failure message from resources.
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
