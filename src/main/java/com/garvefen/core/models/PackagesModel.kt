/*
 * Gson model of one package, extending UpdateModel. It nests the purposes, protocols, cities,
 * countries and channels it covers, along with its usage limits.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class PackagesModel : UpdateModel() {
    var id: String? = null
    var name: String? = null
    /**
     * The property purpose maps to the JSON key purposes.
     */
    @SerializedName("purposes")
    var purpose: List<PurposeModel>? = null
    var protocols: List<ProtocolModel>? = null

    @SerializedName("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null
    var cities: List<CitiesModel>? = null
    var countries: List<CountryModel>? = null
    var channels: List<ChannelsModel>? = null

    /**
     * accounts, concurrent_users, multi_login and session_limit arrive as Strings, while bandwidth
     * is an Int, so numeric values in these fields stay unparsed here.
     */
    @SerializedName("accounts")
    var accounts: String? = null
    @SerializedName("concurrent_users")
    var concurrentUsers: String? = null
    var bandwidth: Int? = null
    @SerializedName("multi_login")
    var multiLogin: String? = null
    @SerializedName("session_limit")
    var sessionLimit: String? = null





}
