/*
 * Maps the top-level inventory JSON object onto lists of countries, channels, data centers,
 * cities, protocols and related entries. Each field carries both a Moshi and a Gson name
 * annotation. Every list field defaults to null, so callers must null-check before iterating.
 */
package com.lorrovia.sdk.android

import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

internal class InventoryBody {
    @k_2(name = "countries")
    @b_2("countries")
     var countries: List<InventoryCountry>? = null

    @k_2(name = "default_countries")
    @b_2("default_countries")
    var defaultCountries: List<InventoryDefaultCountry>? = null
        /**
         * A field with a private setter can be filled only by deserialization or by code inside
         * this class, while other code can only read it.
         */
        private set

    @k_2(name = "channels")
    @b_2("channels")
    var channels: List<InventoryChannel>? = null

    @k_2(name = "data_centers")
    @b_2("data_centers")
    var dataCenters: List<InventoryDataCenter>? = null

    @k_2(name = "cities")
    @b_2("cities")
    var cities: List<InventoryCity>? = null

    @k_2(name = "protocols")
    @b_2("protocols")
    var protocols: List<InventoryProtocol>? = null

    @k_2(name = "is_staging")
    @b_2("is_staging")
     var isStaging: Boolean = false

    @k_2(name = "default_account")
    @b_2("default_account")
    var defaultAccount: List<InventoryDefaultAccount>? = null
        private set

    @k_2(name = "ovpn_configuration")
    @b_2("ovpn_configuration")
    var ovpnConfiguration: List<InventoryOvpnConfiguration>? = null
        private set

    /**
     * This field is declared val with a default of 0, so no Kotlin code can reassign it and only
     * reflective deserialization can store a value.
     */
    @k_2(name = "reseller_id")
    @b_2("reseller_id")
    val resellerId: Int? = 0

    @k_2(name = "smart_connect")
    @b_2("smart_connect")
    var smartConnect: List<InventorySmartConnect>? = null
        private set

    @k_2(name = "acknowledgement_servers")
    @b_2("acknowledgement_servers")
    var acknowledgementServer: List<InventoryAcknowledgementServer>? = null

    @k_2(name = "default_policy")
    @b_2("default_policy")
    var defaultPolicy: PolicyJsonResponse? = null

    @k_2(name = "mixpanel_event")
    @b_2("mixpanel_event")
    var mpEvent: List<String>? = null
        private set
}
