/*
 * Creates a support ticket through DialerApi, but only after confirming a network connection using
 * the holder's context. createTicket builds the parameter map with ApiParams, runs the call inside
 * safeApiCall and converts the response with toEnvelopeResult. When offline it returns an error
 * instead of calling the API.
 */
package com.valtavo.core.data.zendesk

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import java.io.IOException

class ZenDeskRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    private suspend fun callCreateZendeskTicketApi(params: HashMap<String, Any>): Result<Any> {
        // The uuid entry must be a non-empty String; an empty one throws here, so no request is
        // sent.
        if ((params["uuid"] as String).isEmpty()) {
            throw IllegalArgumentException("uuid cannot be empty")
        }
        return dialerApi.createSupportTicket(params).toEnvelopeResult()
    }

    suspend fun createTicket(
        username: String,
        uuid: String,
        type: String,
        message: String
    ): Result<Any> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(apiCall = {
                callCreateZendeskTicketApi(ApiParams.zendeskApiParams(username, uuid, type, message))
            },
                tag = "Error occurred"
            )
            // Offline path: no call is made, and the error carries the localized
            // connection-failure message.
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

}
