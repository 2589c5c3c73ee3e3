/*
 * Gson model of one group, extending UpdateModel. It bundles nested countries, cities, protocols,
 * channels, packages and purposes under a name and id.
 */
package com.garvefen.core.models

import com.google.gson.annotations.SerializedName

class GroupModel : UpdateModel() {

    @SerializedName("custom_attributes")
    var customAttributes: List<CustomAttributesModel>? = null


    var countries: List<CountryModel>? = null
    var cities: List<CitiesModel>? = null
    var protocols: List<ProtocolModel>? = null
    /**
     * Both id and parentGroupId are Strings here, while several other models use Int ids.
     */
    var id: String? = null
    @SerializedName("parent_group_id")
    var parentGroupId: String? = null
    var name: String? = null
    var channels: List<ChannelsModel>? = null
    /**
     * This property is capitalised and has no SerializedName, so Gson binds it to the JSON key
     * Package exactly.
     */
    var Package: List<PackagesModel>? = null
    var purpose: List<PurposeModel>? = null
}
