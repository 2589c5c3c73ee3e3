/*
 * Top-level Gson model of the inventory payload. Each JSON key maps to a list of item models, such
 * as countries, cities, groups, packages, channels or protocols, next to a reseller, a result code
 * and an extras block.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class LocalDataModel {

    @SerializedName("countries")
    var countries: List<CountryModel>? = null

    @SerializedName("dns")
    var dns: List<DnsModel>? = null

    @SerializedName("cities")
    var cities: List<CitiesModel>? = null

    @SerializedName("features")
    var features: List<FeatureModel>? = null

    /**
     * groups and packages start as empty lists, so reading them needs no null check when the keys
     * are missing; the other lists start as null.
     */
    @SerializedName("groups")
    var groups: List<GroupModel>? = emptyList()

    /**
     * This uses MasterCustomAttributesModel, not the CustomAttributesModel type that the item
     * models use.
     */
    @SerializedName("custom_attributes")
    var customAttributes: List<MasterCustomAttributesModel>? = null

    @SerializedName("reseller")
    var reseller: ResellerModel? = null

    @SerializedName("default_account")
    var defaultAccount: List<DefaultAccountModel>? = null

    @SerializedName("packages")
    var packages: List<PackagesModel>? = emptyList()

    @SerializedName("data_centers")
    var dataCenters: List<DataCenterModel>? = null

    @SerializedName("channels")
    var channels: List<ChannelsModel>? = null

    @SerializedName("smart_connect")
    var smartConnect: List<SmartConnectModel>? = null

    @SerializedName("ovpn_configuration")
    var ovpnConfiguration: List<OvpnConfigurationModel>? = null

    @SerializedName("protocols")
    var protocols: List<ProtocolModel>? = null

    @SerializedName("purposes")
    var purposes: List<PurposeModel>? = null

    /**
     * code is a primitive Int and stays 0 when the key is absent.
     */
    @SerializedName("code")
    var code: Int = 0

    /**
     * This is read from the JSON key extras.
     */
    @SerializedName("extras")
    var inventoryExtras: InventoryExtras? = null
}
