/*
 * Reports device activity to the backend. deviceActivity checks connectivity and packs its eleven
 * string arguments into a map via ApiParams.deviceActivityParams. It passes that map through
 * safeApiCall to callDeviceActivityApi, which checks the uuid and sends it with
 * DialerApi.sendDeviceActivity. Offline, it returns a Result.Error with a localized IOException
 * and sends nothing.
 */
package com.valtavo.core.data.deviceactivity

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

class DeviceActivityRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi,
) {
    private suspend fun callDeviceActivityApi(params: HashMap<String, Any>): Result<Any> {
        // Relies on the map holding a non-empty String under "uuid": a missing or non-String entry
        // fails the cast, and an empty one fails require with IllegalArgumentException.
        require((params["uuid"] as String).isNotEmpty()) { "uuid cannot be empty" }
        return dialerApi.sendDeviceActivity(params).toEnvelopeResult()
    }

    suspend fun deviceActivity(
        uuid: String,
        adminUuid: String,
        workspaceName: String,
        deviceName: String,
        osVersion: String,
        firstName: String,
        lastName: String,
        email: String,
        vpnUsername: String,
        loginTimeStamp: String,
        appLaunchTimeStamp: String
    ): Result<Any> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(
                {
                    // Arguments go to deviceActivityParams in the order declared here; since all
                    // are Strings, swapping two would still compile.
                    callDeviceActivityApi(
                        ApiParams.deviceActivityParams(
                            uuid,
                            adminUuid,
                            workspaceName,
                            deviceName,
                            osVersion,
                            firstName,
                            lastName,
                            email,
                            vpnUsername,
                            loginTimeStamp,
                            appLaunchTimeStamp
                        )
                    )
                }
                , "Error occurred"
            )

            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }


}
