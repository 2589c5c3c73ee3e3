/*
 * Fetches WireGuard peer configuration from the dialer API for a user, public key, VPN username,
 * DNS and type. getWireGuardConfiguration checks connectivity first. When offline it returns an
 * IOException error and sends no request. Otherwise it builds the six-field parameter map and runs
 * callGetWireGuardConfigurationApi through safeApiCall, tagged with a localized failure message.
 * The response envelope becomes a Result through toEnvelopeResult.
 */
package com.valtavo.core.data.wireguardconfiguration

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.WireGuardConfiguration
import java.io.IOException
import java.util.HashMap

class WireGuardConfigurationRemoteDataSource(private val context: Context, private val networkHandler : ContextHolder, private val dialerApi: DialerApi) {
    private suspend fun callGetWireGuardConfigurationApi(params: HashMap<String, Any>) : Result<WireGuardConfiguration> {
        // No field is validated here: the map from getWireGuardConfigurationParams goes straight
        // to getWireGuardPeers.
        val call= dialerApi.getWireGuardPeers(params)
        return call.toEnvelopeResult()
    }

    suspend fun
            getWireGuardConfiguration(uuid: String, username: String, publicKey: String, vpnUsername: String, dns: String, type: String) : Result<WireGuardConfiguration> {
        // Connectivity is checked on networkHandler's context, while the injected context only
        // supplies the message strings.
        return if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            val failureString = context.getString(R.string.failure_fetching_wireguard_configuration)
            safeApiCall(
                apiCall = {
                    callGetWireGuardConfigurationApi(
                        ApiParams.getWireGuardConfigurationParams(
                            uuid,
                            username,
                            publicKey,
                            vpnUsername,
                            dns,
                            type
                        )
                    ) },
                tag = failureString
            )
        } else Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }

}
