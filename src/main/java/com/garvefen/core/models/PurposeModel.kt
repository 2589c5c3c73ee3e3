package com.garvefen.core.models

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * protocols starts as an empty list, but countries and customAttributes start as null, so callers
 * must handle both cases.
 */
class PurposeModel : UpdateModel()
{

    /**
     * Id | id
     */
    var id: Int? = null

    /**
     * Name | name
     */
    var name: String? = null

    /**
     * Protocols | protocols
     */
    var protocols: List<ServerProtocolModel>? = ArrayList()

    /**
     * List Of Countries | countries
     */
    var countries: List<CountryModel>? = null


    /**
     * Custom Attributes | custom_attributes
     */
    @SerializedName("custom_attributes")
    var customAttributes : List<CustomAttributesModel>? = null



}
