/*
 * Country-list response in which the body key holds a list of countries alongside the inherited
 * header.
 */
package com.lorrovia.proxy.data.model.response

import com.lorrovia.proxy.data.model.ProxyCountry
import com.google.gson.annotations.SerializedName as FieldAlias

data class ProxyCountryResponse(
    @FieldAlias("body")
    val proxyCountries: List<ProxyCountry>
): ProxyBaseResponse()
