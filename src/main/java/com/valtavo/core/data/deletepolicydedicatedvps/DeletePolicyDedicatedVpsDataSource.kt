/*
 * Deletes a dedicated VPS policy through DialerApi: the public method checks connectivity, then
 * wraps the call in safeApiCall; offline it returns Result.Error with a localized IOException and
 * sends nothing.
 */
package com.valtavo.core.data.deletepolicydedicatedvps

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.android.pureb2b.R
import java.io.IOException
import java.util.HashMap

class DeletePolicyDedicatedVpsDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi,
) {

    suspend fun deletePolicyForDedicatedVps(uuid: String, username: String, code: String): Result<Any> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            // The lambda passes a HashMap, so it resolves to the private overload below, not back
            // to this method.
            true -> safeApiCall ({ deletePolicyForDedicatedVps(ApiParams.policyDedicatedVpsParams(username, uuid, code = code)) },
                "Error occurred"
            )

            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    private suspend fun deletePolicyForDedicatedVps(params: HashMap<String, Any>): Result<Any> {
        // A missing or non-String uuid entry fails the cast; an empty one fails require.
        require((params["uuid"] as String).isNotEmpty()) { "uuid cannot be empty" }
        return dialerApi.ackTroubleshootGateways(params).toEnvelopeResult()
    }
}
