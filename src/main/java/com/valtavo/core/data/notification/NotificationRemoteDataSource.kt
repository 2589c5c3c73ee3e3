/*
 * Sends three notification requests to DialerApi: push-token registration, mark-as-read and
 * delete. Each public method checks connectivity with networkHandler.context first. Offline, it
 * returns Result.Error wrapping an IOException, and no request is built. Online, it builds a
 * HashMap through ApiParams and runs a private helper inside safeApiCall. The helper validates one
 * key and converts the API response with toEnvelopeResult. The separate context field is used only
 * to read the string resources.
 */
package com.valtavo.core.data.notification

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

class NotificationRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    /**
     * Rejects an empty "push_token" entry by throwing before any request goes out. The throw
     * happens inside the apiCall lambda, so safeApiCall receives it like any other failure of the
     * call.
     */
    private suspend fun callPushTokenApi(params: HashMap<String, Any>): Result<Any> {
        if ((params["push_token"] as String).isEmpty()) {
            throw IllegalArgumentException("Push Token cannot be empty")
        }
        return dialerApi.registerPushToken(params).toEnvelopeResult()
    }

    /**
     * Works the same way as the push-token helper but checks the "uuid" entry of the map that
     * ApiParams.markNotificationAsReadParams built.
     */
    private suspend fun callNotificationMarkAsReadApi(params: HashMap<String, Any>): Result<Any> {
        if ((params["uuid"] as String).isEmpty()) {
            throw IllegalArgumentException("uuid cannot be empty")
        }
        return dialerApi.markNotificationRead(params).toEnvelopeResult()
    }

    /**
     * Checks the "uuid" entry with the same empty-string rule, then calls deleteNotification.
     */
    private suspend fun callDeleteNotificationApi(params: HashMap<String, Any>): Result<Any> {
        if ((params["uuid"] as String).isEmpty()) {
            throw IllegalArgumentException("uuid cannot be empty")
        }
        return dialerApi.deleteNotification(params).toEnvelopeResult()
    }

    /**
     * ApiParams.registerPushTokenParams takes pushToken first and then username and uuid, an order
     * that differs from this method's parameters.
     */
    suspend fun registerPushToken(
        username: String,
        uuid: String,
        pushToken: String
    ): Result<Any> {
        // Any result other than true, the offline case, skips the API and returns the
        // network-failure message as an IOException.
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            // The tag string sent to safeApiCall comes from a resource that differs per operation.
            true -> safeApiCall(
                apiCall = {
                    val requestData: HashMap<String, Any> =
                        ApiParams.registerPushTokenParams(pushToken, username, uuid)
                    callPushTokenApi(requestData)
                },
                tag = context.getString(R.string.failure_registration_token)
            )
            else -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    /**
     * Passes username, uuid and notificationId to ApiParams in the same order as they appear here.
     */
    suspend fun markNotificationAsRead(
        username: String,
        uuid: String,
        notificationId: String
    ): Result<Any> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(
                apiCall = {
                    val requestData: HashMap<String, Any> =
                        ApiParams.markNotificationAsReadParams(
                            username,
                            uuid,
                            notificationId
                        )
                    callNotificationMarkAsReadApi(requestData)
                },
                tag = context.getString(R.string.error_mark_as_read_notification)
            )
            else -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    /**
     * Follows the same connectivity branch and error shape as markNotificationAsRead, with only
     * the params builder, the helper and the tag resource changed.
     */
    suspend fun deleteNotification(
        username: String,
        uuid: String,
        notificationId: String
    ): Result<Any> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> safeApiCall(
                apiCall = {
                    val requestData: HashMap<String, Any> =
                        ApiParams.deleteNotificationParams(
                            username,
                            uuid,
                            notificationId
                        )
                    callDeleteNotificationApi(requestData)
                },
                tag = context.getString(R.string.error_delete_notification)
            )
            else -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
