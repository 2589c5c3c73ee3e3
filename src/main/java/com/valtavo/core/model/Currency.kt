/*
 * Holds a currency code, symbol and unit amount, each of which may be null.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class Currency(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("symbol")
    var symbol: String? = null,
    @SerializedName("unit_amount")
    var unitAmount: Double? = null
)
