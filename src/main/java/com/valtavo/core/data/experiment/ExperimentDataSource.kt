/*
 * Fetches the user's experiment assignments from DialerApi after checking connectivity.
 * getUserExperiments builds the request parameters with an empty workspace and passes
 * callGetExperimentsApi to safeApiCall together with a localized error message. When the device is
 * offline, it returns a Result.Error with the network-failure message and never calls the API.
 */
package com.valtavo.core.data.experiment

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.ExperimentResponse
import java.io.IOException

class ExperimentDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {
    /**
     * Assumes the "uuid" entry is a String; an empty uuid throws before any request is sent.
     */
    private suspend fun callGetExperimentsApi(params: HashMap<String, Any>) =
        if((params["uuid"] as String).isEmpty().not()) {
            dialerApi.getExperiments(params).toEnvelopeResult()
        } else {
            throw IllegalArgumentException("uuid cannot be empty")
        }

    suspend fun getUserExperiments(userName: String, uuid: String): Result<ExperimentResponse> =
        if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            safeApiCall({
                callGetExperimentsApi(ApiParams.paramsWithUserNameUUIDAndWorkspace(uuid, userName, ""))
            }, context.getString(R.string.error_fetching_experiment_data))
        } else {
            val message = context.getString(R.string.failure_network_connection)
            Result.Error(IOException(message))
        }
}
