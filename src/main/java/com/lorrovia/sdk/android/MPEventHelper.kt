/*
 * Builds the properties of SDK API analytics events and posts them by name through MPValidator.
 * buildHttpParams turns a finished call into a JSONObject. The two small helpers add keys to that
 * object in place. sendMPEvents or the publish methods then add the session id and post it. The
 * properties object is changed, not copied, so keys added here stay on the caller's object.
 */
package com.lorrovia.sdk.android

import com.lorrovia.sdk.android.common.Common
import com.lorrovia.sdk.android.data.model.Envelope
import okhttp3.Request
import org.json.JSONObject

/**
 * Analytics events of the SDK's API calls: the request and response as HTTP params, posted as a
 * success, error or failure event through MPValidator.
 */
object MPEventHelper {

    fun buildHttpParams(
        request: Request,
        statusCode: Int,
        requestJsonString: String? = null,
        responseJsonString: String
    ): JSONObject {
        val params = JSONObject()
        params.put("Sdk_APIUrl", request.url.toString())
        params.put("Sdk_APIHttpRequestMethod", request.method)
        // Only header names are recorded, not their values: a request with Content-Type and Accept
        // headers gives "Content-Type,Accept".
        params.put("Sdk_APIHttpRequestHeader", request.headers.names().joinToString(","))
        params.put("Sdk_APIHttpResponseCode", statusCode)
        // With no request body the Sdk_APIRequest key is left out rather than set to null, while
        // Sdk_APIResponse is always written.
        if (requestJsonString != null) {
            params.put("Sdk_APIRequest", requestJsonString)
        }
        params.put("Sdk_APIResponse", responseJsonString)
        return params
    }

    /**
     * A reply whose envelope header code is 1 is a success; any other code is an API error.
     */
    fun sendMPEvents(responseJsonString: String, eventProperties: JSONObject) {
        // A reply that does not parse, or has no header code, gives a null code and is posted as a
        // success, just like code 1.
        val envelope = runCatching { Common.getObjectFromGSON(responseJsonString, Envelope::class.java) }.getOrNull()
        val code = envelope?.header?.code
        if (code == null || code == 1) {
            post("SDK_APISuccess", ConnectionDetails.getConnectionDetails(), eventProperties)
        } else {
            // A missing header message becomes an empty string, so Sdk_ErrorMessage is always
            // present on error events.
            publishApiErrorEvent(ConnectionDetails.getConnectionDetails(), eventProperties, code, envelope?.header?.message.orEmpty())
        }
    }

    fun publishApiErrorEvent(connectionDetails: ConnectionDetails?, eventProperties: JSONObject, errorCode: Int, errorMessage: String) {
        eventProperties.put("Sdk_ErrorCode", errorCode)
        eventProperties.put("Sdk_ErrorMessage", errorMessage)
        post("SDK_APIError", connectionDetails, eventProperties)
    }

    /**
     * Error and failure events carry the same two keys and differ only in the event name.
     */
    fun publishApiFailureEvent(connectionDetails: ConnectionDetails?, eventProperties: JSONObject, errorCode: Int, errorMessage: String) {
        eventProperties.put("Sdk_ErrorCode", errorCode)
        eventProperties.put("Sdk_ErrorMessage", errorMessage)
        post("SDK_APIFailure", connectionDetails, eventProperties)
    }

    /**
     * The client IP the location API saw, with its last host part masked.
     */
    fun alterClientIpInHttpParams(httpParams: JSONObject, clientIP: String): JSONObject {
        // The value is stored exactly as given, and a second call replaces the earlier
        // Sdk_ClientIP.
        httpParams.put("Sdk_ClientIP", clientIP)
        return httpParams
    }

    fun addIsSourceIpToHttpParams(httpParams: JSONObject, isSourceIp: Boolean): JSONObject {
        httpParams.put("Sdk_IsSourceIP", isSourceIp)
        return httpParams
    }

    private fun post(eventName: String, connectionDetails: ConnectionDetails?, eventProperties: JSONObject) {
        // Without connection details the event is still posted, only without a Sdk_SessionId key.
        if (connectionDetails != null) {
            eventProperties.put("Sdk_SessionId", connectionDetails.sessionId)
        }
        MPValidator.validateAndPostEvent(eventName, eventProperties)
    }
}
