/*
 * Sends a kill-session request to DialerApi. killSession checks connectivity first and, when
 * offline, returns an IOException error without making any request. Otherwise it builds the
 * parameter map, callKillSessionAPI serialises it to JSON, and the call runs through safeApiCall
 * with a localized failure message.
 */
package com.valtavo.core.data.dedicatedIp

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

class DedicatedIpDataSource constructor(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {
    private suspend fun callKillSessionAPI(params: HashMap<String, Any>): Result<Any> {
        // The cast throws if the map has no uuid entry or the entry is not a String, and require
        // rejects an empty one, so both checks fail before any network call.
        val uuid = params["uuid"] as String
        require(uuid.isNotEmpty()) { "uuid cannot be empty" }
        val jsonObject = JSONObject(params as Map<*, *>).toString()

        val mediaType = try {
            "application/json; charset=utf-8".toMediaTypeOrNull()
        } catch (e: IllegalArgumentException) {
            null
        }

        // If the media type is null, the body is sent with no content type.
        val body = jsonObject.toRequestBody(mediaType)
        return dialerApi.killSession(body).toEnvelopeResult()
    }

    suspend fun killSession(userName: String, uuid: String, serverIp: String): Result<Any> =
        if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            safeApiCall({ this.callKillSessionAPI(ApiParams.killSessionParams(userName, uuid, serverIp)) }, context.getString(R.string.error_killing_session))
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
}
