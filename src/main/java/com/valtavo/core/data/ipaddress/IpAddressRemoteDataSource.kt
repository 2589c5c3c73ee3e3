/*
 * Looks up the public IP address through the dialer API, checking connectivity first so that an
 * offline call fails at once with a localized network error instead of sending a request.
 */
package com.valtavo.core.data.ipaddress

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.IpAddress
import java.io.IOException
import java.util.HashMap

class IpAddressRemoteDataSource(
  private val context: Context,
  private val networkHandler: ContextHolder,
  private val dialerApi: DialerApi,
) {

  /**
   * Sends ApiParams.getOtherDevicesParams() unchanged; no parameters specific to the address lookup are
   * added.
   */
  private suspend fun callIpAddressApi(params: HashMap<String, Any>) =
    dialerApi.getIpAddress(params).toEnvelopeResult()

  suspend fun getIpAddress(): Result<IpAddress> {

    val isConnected = NetworkStateChecker.isNetworkConnected(networkHandler.context)
    return if (isConnected) {
      // The `error_ipaddress` string is passed as the tag for this call.
      safeApiCall(
        apiCall = {
          callIpAddressApi(ApiParams.getOtherDevicesParams())
        },
        tag = context.getString(R.string.error_ipaddress),
      )
    } else {
      // When offline, the result is an `IOException` carrying the localized connection-failure
      // message, returned rather than thrown.
      Result.Error(IOException(context.getString(R.string.failure_network_connection)))
    }
  }

}
