/*
 * Describes one upgrade plan as read by Gson, with each field nullable so a missing key leaves it
 * null. Prices and the discount percentage arrive as strings, while length and order are Ints.
 * isSelected is the only field with a non-null default, false, and like the rest it is a mutable
 * var.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class UpgradePlan(
    @SerializedName("length")
    var length: Int? = null,
    @SerializedName("unit")
    var unit: String? = null,
    @SerializedName("billing_cycle")
    var billingCycle: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("discount_percentage")
    var discountPercentage: String? = null,
    @SerializedName("discounted_price")
    var discountedPrice: String? = null,
    @SerializedName("discounted_price_description")
    var discountedPriceDescription: String? = null,
    @SerializedName("order")
    var order: Int? = null,
    @SerializedName("currency")
    var currency: Currency? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean = false
)
