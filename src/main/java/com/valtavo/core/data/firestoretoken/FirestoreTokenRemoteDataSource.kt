/*
 * Fetches a Firestore token through DialerApi and checks connectivity first, so an offline device
 * gets an IOException error and no request is sent. Online calls go through safeApiCall with a
 * token-specific error message, and an empty uuid is rejected before the API is called.
 */
package com.valtavo.core.data.firestoretoken

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.FirestoreToken
import java.io.IOException

class FirestoreTokenRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    private suspend fun callFirestoreTokenApi(params: HashMap<String, Any>): Result<FirestoreToken> =
        when ((params["uuid"] as String).isEmpty()) {
            true -> throw IllegalArgumentException("uuid cannot be empty")
            false -> dialerApi.getFirestoreToken(params).toEnvelopeResult()
        }

    suspend fun getFirestoreToken(uuid: String, username: String, workspace: String): Result<FirestoreToken> =
        when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(
                { callFirestoreTokenApi(ApiParams.paramsWithUserNameUUIDAndWorkspace(uuid, username, workspace)) },
                context.getString(R.string.error_firestore_token)
            )
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
}
