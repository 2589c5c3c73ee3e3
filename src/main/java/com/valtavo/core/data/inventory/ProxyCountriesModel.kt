/*
 * Gson wrapper holding the proxy country list read from "body".
 */
package com.valtavo.core.data.inventory

import com.google.gson.annotations.SerializedName
import java.util.ArrayList


data class ProxyCountriesModel (

    @field:SerializedName("body")
	val body : ArrayList<ProxyCountryModel>
)
