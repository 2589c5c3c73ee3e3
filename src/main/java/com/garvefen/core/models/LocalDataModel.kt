package com.garvefen.core.models

import ij.u_2
import nc.b_2

class LocalDataModel {

    @b_2("countries")
    var countries: List<CountryModel>? = null

    @b_2("dns")
    var dns: List<DnsModel>? = null

    @b_2("cities")
    var cities: List<CitiesModel>? = null

    @b_2("features")
    var features: List<FeatureModel>? = null

    @b_2("groups")
    var groups: List<GroupModel>? = u_2.a

    @b_2("custom_attributes")
    var customAttributes: List<MasterCustomAttributesModel>? = null

    @b_2("reseller")
    var reseller: ResellerModel? = null

    @b_2("default_account")
    var defaultAccount: List<DefaultAccountModel>? = null

    @b_2("packages")
    var packages: List<PackagesModel>? = u_2.a

    @b_2("data_centers")
    var dataCenters: List<DataCenterModel>? = null

    @b_2("channels")
    var channels: List<ChannelsModel>? = null

    @b_2("smart_connect")
    var smartConnect: List<SmartConnectModel>? = null

    @b_2("ovpn_configuration")
    var ovpnConfiguration: List<OvpnConfigurationModel>? = null

    @b_2("protocols")
    var protocols: List<ProtocolModel>? = null

    @b_2("purposes")
    var purposes: List<PurposeModel>? = null

    @b_2("code")
    var code: Int = 0

    @b_2("extras")
    var inventoryExtras: InventoryExtras? = null
}
