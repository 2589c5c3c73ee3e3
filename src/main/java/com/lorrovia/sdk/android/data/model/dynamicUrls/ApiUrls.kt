/*
 * Holds one process-wide cached set of addresses, backed by JSON in a private SharedPreferences
 * entry. getInstance parses that entry once and keeps the result. setInstance writes a new set and
 * replaces the cached one, so later calls return it without rereading. Each field carries a Gson
 * and a Moshi name equal to its JSON key. Since the class has a no-argument constructor, keys
 * missing from the stored JSON keep their built-in defaults.
 */
package com.lorrovia.sdk.android.data.model.dynamicUrls

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.lorrovia.core.models.IApiUrlModel
import com.squareup.moshi.Json

/**
 * The SDK's API addresses: the base URLs and the path of each endpoint. The set fetched from S3
 * (api_urls.json) is kept in the preferences and replaces the built-in one.
 */
class ApiUrls : IApiUrlModel {

    @Json(name = "base_url")
    @SerializedName("base_url")
    override var baseUrl: String = "https://primary.example/"

    @Json(name = "secondary_base_url")
    @SerializedName("secondary_base_url")
    var secondary_base_url: String = "https://secondary.example/"

    /**
     * Has no backing field of its own: it reads and writes secondary_base_url, so Gson, which
     * works on fields, stores the value once under that key.
     */
    override var secondaryBaseUrl: String
        get() = secondary_base_url
        set(value) {
            secondary_base_url = value
        }

    @Json(name = "auth_access_token")
    @SerializedName("auth_access_token")
    override var authAccessToken: String = "auth/v1/accessToken"

    /**
     * Encrypted analytics token; AtomManager decrypts it.
     */
    @Json(name = "telemetry_key")
    @SerializedName("telemetry_key")
    var telemetry_key: String? = null

    /**
     * Endpoint paths are relative with no leading slash; the data source joins them to a base URL
     * with one '/', and a value that is itself an http or https address is used unchanged.
     */
    @Json(name = "inventory_getCountries")
    @SerializedName("inventory_getCountries")
    var inventory_getCountries: String = "inventory/v3/countries"

    @Json(name = "inventory_getCities")
    @SerializedName("inventory_getCities")
    var inventory_getCities: String = "inventory/v3/cities"

    @Json(name = "inventory_getChannels")
    @SerializedName("inventory_getChannels")
    var inventory_getChannels: String = "inventory/v3/channels"

    @Json(name = "inventory_getProtocols")
    @SerializedName("inventory_getProtocols")
    var inventory_getProtocols: String = "inventory/v3/protocols"

    @Json(name = "inventory_getConfiguration")
    @SerializedName("inventory_getConfiguration")
    var inventory_getConfiguration: String = "inventory/v3/configurations"

    @Json(name = "inventory_getAllDatacenters")
    @SerializedName("inventory_getAllDatacenters")
    var inventory_getAllDatacenters: String = "inventory/v3/datacenters"

    @Json(name = "inventory_getAcknowledgementServer")
    @SerializedName("inventory_getAcknowledgementServer")
    var inventory_getAcknowledgementServer: String = "inventory/v3/acknowledgementServers"

    @Json(name = "inventory_getSmartConnect")
    @SerializedName("inventory_getSmartConnect")
    var inventory_getSmartConnect: String = "inventory/v3/smartConnect"

    @Json(name = "inventory_getResellerMixpanelEvent")
    @SerializedName("inventory_getResellerMixpanelEvent")
    var inventory_getResellerMixpanelEvent: String = "inventory/v3/mixpanelEvents"

    @Json(name = "inventory_validatedMultipleDedicatedIP")
    @SerializedName("inventory_validatedMultipleDedicatedIP")
    var inventory_validatedMultipleDedicatedIP: String = "inventory/v3/validateMultipleDedicatedIp"

    @Json(name = "inventoryValidateDedicatedIp")
    @SerializedName("inventoryValidateDedicatedIp")
    var inventoryValidateDedicatedIp: String = "inventory/v3/validateDedicatedIp"

    /**
     * SpeedTestStrategy picks one of these three search paths: by PSK first, then WireGuard, else
     * the general server search.
     */
    @Json(name = "speedtest_getServersByPsk")
    @SerializedName("speedtest_getServersByPsk")
    var speedtest_getServersByPsk: String = "speedtest/v4/serversByPsk"

    @Json(name = "speedtest_getServers")
    @SerializedName("speedtest_getServers")
    var speedtest_getServers: String = "speedtest/v4/servers"

    @Json(name = "speedtest_getServersForWireguard")
    @SerializedName("speedtest_getServersForWireguard")
    var speedtest_getServersForWireguard: String = "speedtest/v4/wireguardServers"

    @Json(name = "delete_speedtest_wireguard_configuration")
    @SerializedName("delete_speedtest_wireguard_configuration")
    var delete_speedtest_wireguard_configuration: String = "speedtest/v4/wireguardConfiguration/delete"

    @Json(name = "ipmanagement_getIPlocation")
    @SerializedName("ipmanagement_getIPlocation")
    var ipmanagement_getIPlocation: String = "ipmanagement/v1/ipLocation"

    @Json(name = "ipmanagement_ip2location")
    @SerializedName("ipmanagement_ip2location")
    var ipmanagement_ip2location: String = "ipmanagement/v1/ip2Location"

    @Json(name = "ca_postVpnError")
    @SerializedName("ca_postVpnError")
    var ca_postVpnError: String = "ca/v1/vpnError"

    @Json(name = "ca_getLastConnectionDetails")
    @SerializedName("ca_getLastConnectionDetails")
    var ca_getLastConnectionDetails: String = "ca/v1/lastConnectionDetails"

    @Json(name = "vam_generate")
    @SerializedName("vam_generate")
    var vam_generate: String = "vam/v2/generate"

    /**
     * Unlike the endpoint paths above, these four are whole addresses or, for the public DNS
     * entry, a bare host name.
     */
    @Json(name = "internet_availability_primary_url")
    @SerializedName("internet_availability_primary_url")
    var internetAvailabilityPrimaryUrl: String = "https://primary.example/"

    @Json(name = "internet_availability_secondary_url")
    @SerializedName("internet_availability_secondary_url")
    var internetAvailabilitySecondaryUrl: String = "https://secondary.example/"

    @Json(name = "internet_availability_tertiary_url")
    @SerializedName("internet_availability_tertiary_url")
    var internetAvailabilityTertiaryUrl: String = "https://assets.storage.example/"

    @Json(name = "internet_availability_public_dns")
    @SerializedName("internet_availability_public_dns")
    var internetAvailabilityPublicDns: String = "primary.example"

    companion object {
        /**
         * Renaming the file or key orphans the stored set, and the next process falls back to the
         * built-in addresses.
         */
        private const val PREFERENCES = "atom_api_urls"
        private const val KEY = "api_urls"

        /**
         * Volatile makes a set stored on one thread visible to others; there is no lock, so two
         * first calls may each parse the preferences and the later assignment stays.
         */
        @Volatile
        private var instance: ApiUrls? = null

        /**
         * The stored set, or the built-in one until a set has been fetched.
         */
        @JvmStatic
        fun getInstance(context: Context): ApiUrls {
            // After the first call the preferences are not reread in this process; only
            // setInstance changes the cached set.
            instance?.let { return it }
            val json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY, null)
            // JSON that Gson cannot parse yields the built-in set instead of an exception; the
            // stored text is kept, so each new process tries it again.
            val urls = json?.let { runCatching { Gson().fromJson(it, ApiUrls::class.java) }.getOrNull() } ?: ApiUrls()
            instance = urls
            return urls
        }

        @JvmStatic
        fun setInstance(context: Context, apiUrls: ApiUrls) {
            // apply writes the preferences in the background; assigning the cache afterwards lets
            // the current process use the new set at once.
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY, Gson().toJson(apiUrls)).apply()
            instance = apiUrls
        }
    }
}
