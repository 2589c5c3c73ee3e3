/*
 * Fetches the other-devices list from DialerApi as a Result, checking connectivity first so that
 * an offline device gets an IOException error without any request being made.
 */
package com.valtavo.core.data.otherdevice

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.OtherDevices
import java.io.IOException

class OtherDeviceRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    /**
     * Connectivity is read from the holder's context, while failure messages come from the
     * injected context; safeApiCall receives both the call and a fallback message.
     */
    suspend fun getOtherDevices(): Result<OtherDevices> = if (NetworkStateChecker.isNetworkConnected(networkHandler.context))
        safeApiCall(
            { callSetupOtherDevicesApi(ApiParams.getOtherDevicesParams()) },
            context.getString(R.string.failure_fetching_plans)
        )
    else Result.Error(IOException(context.getString(R.string.failure_network_connection)))


    private suspend fun callSetupOtherDevicesApi(params: HashMap<String, Any>) =
        dialerApi.getOtherDevices(params).toEnvelopeResult()

}
