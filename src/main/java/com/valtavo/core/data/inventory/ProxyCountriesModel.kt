package com.valtavo.core.data.inventory

import java.util.ArrayList

import serialization.FieldAlias

/**
 * As a data class, equality and hashCode follow the contents of the body list.
 */
data class ProxyCountriesModel (

    @field:FieldAlias("body")
	val body : ArrayList<ProxyCountryModel>
)
