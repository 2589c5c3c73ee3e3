/*
 * Fetches admin info from the dialer API for a user and workspace. getAdminInfo checks
 * connectivity first and returns an IOException error without calling the API when offline.
 * Otherwise it builds the parameter map and passes callAdminInfo to safeApiCall, tagged with a
 * string resource. callAdminInfo rejects an empty username before converting the API response with
 * toEnvelopeResult.
 */
package com.valtavo.core.data.admininfo

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.AdminInfo
import com.valtavo.core.model.ApiParams
import java.io.IOException
import java.util.HashMap

class AdminInfoRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    suspend fun getAdminInfo(
        uuid: String,
        username: String,
        workspace: String,
    ): Result<AdminInfo> {
        // Connectivity is checked through networkHandler's context, while message strings come
        // from the injected context.
        return if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            safeApiCall(
                apiCall = { callAdminInfo(ApiParams.paramsWithUserNameUUIDAndWorkspace(uuid, username, workspace)) },
                tag = context.getString(R.string.error_logging_in)
                )
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    private suspend fun callAdminInfo(params: HashMap<String, Any>): Result<AdminInfo> {
        // Reads the username back from the map under the "username" key; a missing or non-String
        // value makes this cast throw.
        val userName = params.get("username") as String
        if (userName.isEmpty()) {
            throw IllegalArgumentException("username cannot be empty")
        }
        return dialerApi.getAdminInfo(params).toEnvelopeResult()
    }
}
