package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
/**
 * Every list defaults to null, not empty, so readers must treat a missing key as null.
 */
internal class InventoryBody {
    @Json(name = "countries")
    @SerializedName("countries")
     var countries: List<InventoryCountry>? = null

    @Json(name = "default_countries")
    @SerializedName("default_countries")
    var defaultCountries: List<InventoryDefaultCountry>? = null
        /**
         * Lists with a private setter can only be replaced inside this class. The others can be
         * reassigned anywhere in the module.
         */
        private set

    @Json(name = "channels")
    @SerializedName("channels")
    var channels: List<InventoryChannel>? = null

    @Json(name = "data_centers")
    @SerializedName("data_centers")
    var dataCenters: List<InventoryDataCenter>? = null

    @Json(name = "cities")
    @SerializedName("cities")
    var cities: List<InventoryCity>? = null

    @Json(name = "protocols")
    @SerializedName("protocols")
    var protocols: List<InventoryProtocol>? = null

    @Json(name = "is_staging")
    @SerializedName("is_staging")
     var isStaging: Boolean = false

    @Json(name = "default_account")
    @SerializedName("default_account")
    var defaultAccount: List<InventoryDefaultAccount>? = null
        private set

    @Json(name = "ovpn_configuration")
    @SerializedName("ovpn_configuration")
    var ovpnConfiguration: List<InventoryOvpnConfiguration>? = null
        private set

    /**
     * A val, so it cannot be reassigned after construction. It defaults to 0 but is still
     * nullable.
     */
    @Json(name = "reseller_id")
    @SerializedName("reseller_id")
    val resellerId: Int? = 0

    @Json(name = "smart_connect")
    @SerializedName("smart_connect")
    var smartConnect: List<InventorySmartConnect>? = null
        private set

    @Json(name = "acknowledgement_servers")
    @SerializedName("acknowledgement_servers")
    var acknowledgementServer: List<InventoryAcknowledgementServer>? = null

    @Json(name = "default_policy")
    @SerializedName("default_policy")
    var defaultPolicy: PolicyJsonResponse? = null

    @Json(name = "mixpanel_event")
    @SerializedName("mixpanel_event")
    var mpEvent: List<String>? = null
        private set
}
