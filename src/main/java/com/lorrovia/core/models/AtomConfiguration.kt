/*
 * Holds SDK settings and can only be created through the nested Builder, since both constructors
 * are private. build() first checks any base URL against a strict host-only pattern, throwing
 * AtomValidationException 7310 on mismatch, then calls the constructor with or without a
 * notification. The URL is read back through baseUrl, which always ends in a slash.
 */
package com.lorrovia.core.models

import com.lorrovia.core.exceptions.AtomValidationException
import java.net.URL
import java.util.regex.Pattern

class AtomConfiguration {

    /**
     * Kept as the URL given to the Builder; callers read it only through the baseUrl getter.
     */
    private val baseURL: URL?
    val secretKey: String
    private val isWhitelistingEnabled: Boolean
    var isPersistVPNDetails: Boolean
    var atomNotification: AtomNotification? = null
    var vpnInterfaceName: String?
    var vpnRemoteIdentifier: String?
    var isAnalyticsEnabled: Boolean
    var SDKUserType: UserType = UserType.PREMIUM

    /**
     * Used when a notification is set: delegates every other field to the constructor below, then
     * stores the notification.
     */
    private constructor(
        secretKey: String,
        baseUrl: URL?,
        vpnInterfaceName: String?,
        vpnRemoteIdentifier: String?,
        enableWhitelisting: Boolean,
        atomNotification: AtomNotification?,
        isPersistVPNDetails: Boolean,
        isAnalyticsEnabled: Boolean,
        SDKUserType: UserType = UserType.PREMIUM
    ) : this(
        secretKey,
        baseUrl,
        vpnInterfaceName,
        vpnRemoteIdentifier,
        enableWhitelisting,
        isPersistVPNDetails,
        isAnalyticsEnabled,
        SDKUserType
    ) {
        this.atomNotification = atomNotification
    }

    /**
     * Assigns all settings except atomNotification, which stays null on this path.
     */
    private constructor(
        secretKey: String,
        baseUrl: URL?,
        vpnInterfaceName: String?,
        vpnRemoteIdentifier: String?,
        enableWhitelisting: Boolean,
        isPersistVPNDetails: Boolean,
        isAnalyticsEnabled: Boolean,
        SDKUserType: UserType = UserType.PREMIUM
    ) {
        this.secretKey = secretKey
        this.baseURL = baseUrl
        this.vpnInterfaceName = vpnInterfaceName
        this.vpnRemoteIdentifier = vpnRemoteIdentifier
        isWhitelistingEnabled = enableWhitelisting
        this.isPersistVPNDetails = isPersistVPNDetails
        this.isAnalyticsEnabled = isAnalyticsEnabled
        this.SDKUserType = SDKUserType
    }

    val baseUrl: String?
        get() = if (baseURL != null) {
            val url = baseURL.toString()
            if (!url.endsWith("/")) url + "/"
            else url
        } else null

    /**
     * Defaults when no setter is called: analytics on, VPN details not persisted, whitelisting
     * off, user type PREMIUM, and no URL, notification, interface name or remote identifier.
     */
    class Builder(private val secretKey: String) {

        private var baseUrl: URL? = null
        private var atomNotification: AtomNotification? = null
        private var vpnInterfaceName: String? = null
        private var vpnRemoteIdentifier: String? = null
        private var enableWhitelisting = false
        private var persistVPNDetails = false
        private var isAnalyticsEnabled = true
        private var SDKUserType: UserType = UserType.PREMIUM


        fun setBaseUrl(baseUrl: URL): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun setNotification(atomNotification: AtomNotification): Builder {
            this.atomNotification = atomNotification
            return this
        }

        fun setVpnInterfaceName(vpnInterfaceName: String): Builder {
            this.vpnInterfaceName = vpnInterfaceName
            return this
        }

        /**
         * Unlike the interface-name setter this accepts null, which clears an earlier value.
         */
        fun setVpnRemoteIdentifier(vpnRemoteIdentifier: String?): Builder {
            this.vpnRemoteIdentifier = vpnRemoteIdentifier
            return this
        }

        fun persistVPNDetails(persistVPNDetails: Boolean): Builder {
            this.persistVPNDetails = persistVPNDetails
            return this
        }

        /**
         * One-way switch; the Builder has no method that turns analytics back on.
         */
        fun disableAnalytics(): Builder {
            this.isAnalyticsEnabled = false
            return this
        }

        fun setSDKUserType(SDKUserType: UserType): Builder {
            this.SDKUserType = SDKUserType
            return this
        }

        /**
         * Validation runs only when a base URL was set; with none it is skipped and baseUrl later
         * returns null.
         */
        fun build(): AtomConfiguration {
            if (baseUrl != null) {
                val baseUrlRegex = Pattern.compile("^(https?://)(www\\.)?([a-zA-Z0-9-]+\\.){1,}[a-zA-Z]{2,}/?$")
                // matches() requires the whole string to fit the pattern, not just a prefix.
                val matcher = baseUrlRegex.matcher(baseUrl.toString())
                if (!matcher.matches()) throw AtomValidationException(
                    7310,
                    "Provided base URL is not valid. Base URL format can be \"http://example.com/\" OR \"https://example.com/\" OR \"http://www.example.com/\" OR \"https://www.example.com/\" with optional trailing '/'"
                )
            }


            // Picks the constructor by whether a notification was set, so atomNotification stays
            // null otherwise.
            return if (this.atomNotification != null) {
                AtomConfiguration(
                    secretKey,
                    baseUrl,
                    vpnInterfaceName,
                    vpnRemoteIdentifier,
                    enableWhitelisting,
                    atomNotification,
                    persistVPNDetails,
                    isAnalyticsEnabled,
                    SDKUserType
                )
            } else {
                AtomConfiguration(
                    secretKey,
                    baseUrl,
                    vpnInterfaceName,
                    vpnRemoteIdentifier,
                    enableWhitelisting,
                    persistVPNDetails,
                    isAnalyticsEnabled,
                    SDKUserType
                )
            }
        }
    }
}
