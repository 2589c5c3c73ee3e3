/*
 * Fetches the OVpn configuration for a given config version from the dialer API, but only after a
 * connectivity check. Offline, it returns an error without touching the API. Online, the request
 * runs inside safeApiCall with a localized failure message.
 */
package com.valtavo.core.data.ovpnconfiguration

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.OVpnConfiguration
import java.io.IOException
import java.util.HashMap

class OVpnConfigurationRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    private suspend fun callGetOVpnConfigurationApi(
        params: HashMap<String, Any>
    ): Result<OVpnConfiguration> {
        return dialerApi.getOvpnConfig(params).toEnvelopeResult()
    }

    suspend fun getOVpnConfiguration(configVersion: String): Result<OVpnConfiguration> =
        if (NetworkStateChecker.isNetworkConnected((networkHandler.context))) {
            val errorMsg = context.getString(R.string.failure_fetching_ovpn_configuration)
           val result = safeApiCall({
                callGetOVpnConfigurationApi(ApiParams.getOVpnConfigurationParams(configVersion))
            }, errorMsg)
            result
        } else {
            // The offline case becomes a Result.Error holding an IOException, so callers handle it
            // like any other failure.
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
}
