/*
 * Builds the request parameter maps sent with the app's API calls. Most builders start from
 * baseParams, which fills in device model, type and id, app version, release type and locale, and
 * then add keys for their own request to that map. The OAuth-style builders (device authorize,
 * token exchange, refresh and revoke) skip baseParams and return only their own keys. Each call
 * returns a new mutable HashMap, so a caller can add or change entries without affecting any other
 * request.
 */
package com.valtavo.core.model

import java.util.HashMap
import java.util.Locale
import app.config.VpnUtils

/**
 * ApiParams consists params that are being passed for different apis
 */


object ApiParams {

    /**
     * Creates a new map on every call, so each builder writes into its own copy. app_version is
     * passed through VpnUtils.extractVersion instead of the raw version name, and locale holds a
     * Locale object, not a string, so its text form depends on how the map is later encoded.
     */
    private fun baseParams(): HashMap<String, Any> {
        return hashMapOf(
            "device_model" to BuildApi.DEVICE_MODEL,
            "device_type" to BuildApi.DEVICE_TYPE,
            "device_id" to BuildApi.DEVICE_ID,
            "app_version" to VpnUtils.extractVersion(BuildApi.VERSION_NAME),
            "release_type" to BuildApi.RELEASE_TYPE,
            "locale" to Locale.getDefault()
        )
    }

    fun paramsWithUserNameUUIDAndWorkspace(
        uuid: String,
        username: String,
        workspace: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        params["workspace"] = workspace
        return params
    }

    /**
     * Names the session to end by server_ip, in addition to the username and uuid.
     */
    fun killSessionParams(
        username: String,
        uuid: String,
        serverIp: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        params["server_ip"] = serverIp
        return params
    }


    /**
     * Carries no device fields; under OAuth, the offline_access scope asks the authorization
     * server to also issue a refresh token.
     */
    fun deviceAuthorizeParams(
        clientId: String
    ): HashMap<String, Any> {
        return hashMapOf(
            "client_id" to clientId,
            "scope" to "offline_access"
        )
    }

    /**
     * Token request for the OAuth 2.0 device authorization grant, which exchanges the device code
     * for tokens.
     */
    fun authorizationTokenParamsForTV(
        deviceCode: String,
        clientId: String
    ): HashMap<String, Any> {
        return hashMapOf(
            "client_id" to clientId,
            "device_code" to deviceCode,
            "grant_type" to "urn:ietf:params:oauth:grant-type:device_code"
        )
    }

    /**
     * Standard OAuth refresh-token grant: trades the refresh token for new tokens.
     */
    fun authorizationTokenParams(
        refreshToken: String,
        clientId: String
    ): HashMap<String, Any> {
        return hashMapOf(
            "client_id" to clientId,
            "refresh_token" to refreshToken,
            "grant_type" to "refresh_token"
        )
    }

    /**
     * The user's message is sent under the key description, not message.
     */
    fun zendeskApiParams(
        username: String,
        uuid: String,
        type: String,
        message: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        params["type"] = type
        params["description"] = message
        return params
    }

    /**
     * The only builder typed HashMap<String, String>, since its single value is the token string.
     */
    fun revokeRefreshTokenParams(
        token: String
    ): HashMap<String, String> {
        return hashMapOf(
            "token" to token
        )
    }

    /**
     * Returns exactly the base device fields, with nothing added.
     */
    fun getOtherDevicesParams(

    ): HashMap<String, Any> {
        val params = baseParams()
        return params
    }

    fun getOVpnConfigurationParams(
        configVersion: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["config_version"] = configVersion
        return params
    }

    fun registerPushTokenParams(
        pushToken: String,
        username: String,
        uuid: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["push_token"] = pushToken
        // The push provider is always sent as the literal string firebase.
        params["push_service"] = "firebase"
        params["username"] = username
        params["uuid"] = uuid
        return params
    }


    /**
     * Builds the same keys as deleteNotificationParams.
     */
    fun markNotificationAsReadParams(
        username: String,
        uuid: String,
        notificationId: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        params["notification_id"] = notificationId
        return params
    }


    fun deleteNotificationParams(
        username: String,
        uuid: String,
        notificationId: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        params["notification_id"] = notificationId
        return params
    }

    fun portForwardingParams(
        uuid: String,
        username: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        return params
    }

    /**
     * Sends uuid without username, paired with the store purchase token.
     */
    fun getClaimCredentialsParams(
        uuid: String,
        purchaseToken: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["uuid"] = uuid
        params["purchase_token"] = purchaseToken
        return params
    }


    /**
     * Argument names differ from the keys sent: publicKey goes out as client_public_key,
     * vpnUsername as alias and dns as hostname.
     */
    fun getWireGuardConfigurationParams(
        uuid: String,
        username: String,
        publicKey: String,
        vpnUsername: String,
        dns: String,
        type: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        params["client_public_key"] = publicKey
        params["alias"] = vpnUsername
        params["hostname"] = dns
        params["type"] = type
        return params
    }


    /**
     * The key for vpnUsername is all lower case (vpnusername), and both timestamps are passed
     * through as strings exactly as the caller formatted them.
     */
    fun deviceActivityParams(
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
    ): HashMap<String, Any> {
        val params = baseParams()
        params["uuid"] = uuid
        params["admin_uuid"] = adminUuid
        params["workspace_name"] = workspaceName
        params["device_name"] = deviceName
        params["os_version"] = osVersion
        params["first_name"] = firstName
        params["last_name"] = lastName
        params["email"] = email
        params["vpnusername"] = vpnUsername
        params["login_timestamp"] = loginTimeStamp
        params["app_launch_timestamp"] = appLaunchTimeStamp

        return params
    }

    fun policyDedicatedVpsParams(
        username: String,
        uuid: String,
        hostname: String = "",
        code: String
    ): HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        params["code"] = code
        // Because of the ||, any non-empty string passes, including whitespace only: " " is not
        // empty, so it is added. Only the default "" fails both tests, so only then is hostname
        // left out of the map.
        if (hostname.isNotEmpty() || !hostname.isBlank()) {
            params["hostname"] = hostname
        }
        return params
    }


    /**
     * Sends email and referral_code with uuid but no username.
     */
    fun registerFreeSubscriptionParams(
        email: String,
        uuid: String,
        referralCode: String
    ) : HashMap<String, Any> {
        val params = baseParams()
        params["email"] = email
        params["uuid"] = uuid
        params["referral_code"] = referralCode
        return params
    }

    /**
     * Builds the same username and uuid keys as portForwardingParams.
     */
    fun desiredOutComeParams(
        username: String,
        uuid: String
    ):  HashMap<String, Any> {
        val params = baseParams()
        params["username"] = username
        params["uuid"] = uuid
        return params
    }
}
