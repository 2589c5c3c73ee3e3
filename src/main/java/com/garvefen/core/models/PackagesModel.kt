package com.garvefen.core.models

import nc.b_2

class PackagesModel : UpdateModel() {
    var id: String? = null
    var name: String? = null
    @b_2("purposes")
    var purpose: List<PurposeModel>? = null
    var protocols: List<ProtocolModel>? = null

    @b_2("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null
    var cities: List<CitiesModel>? = null
    var countries: List<CountryModel>? = null
    var channels: List<ChannelsModel>? = null

    @b_2("accounts")
    var accounts: String? = null
    @b_2("concurrent_users")
    var concurrentUsers: String? = null
    var bandwidth: Int? = null
    @b_2("multi_login")
    var multiLogin: String? = null
    @b_2("session_limit")
    var sessionLimit: String? = null





}
