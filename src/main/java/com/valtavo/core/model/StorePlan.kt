/*
 * Describes one plan parsed from JSON, with prices, discounts and currency kept as strings and pid
 * and is_exclusive kept as ints. The var fields can be reassigned after parsing, and the last
 * three have defaults for when they are built without those values.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class StorePlan(
    @SerializedName("actual_price")
    val actualPrice: String,
    @SerializedName("discount")
    val discount: String,
    @SerializedName("discount_percentage")
    val discountPercentage: String,
    @SerializedName("discounted_price")
    var discountedPrice: String,
    @SerializedName("pid")
    val pid: Int,
    @SerializedName("product_billing_cycle")
    val productBillingCycle: String,
    @SerializedName("currency")
    var currency: String,
    @SerializedName("sku_playstore")
    val skuPlayStore: String,

    @SerializedName("discounted_price_description")
    val discountedPriceDescription: String,
    @SerializedName("name")
    val name: String,

    @SerializedName("is_exclusive")
    val isExclusive: Int,
    @SerializedName("price_monthly")
    var priceMonthly: String,

    @SerializedName("isSkuMapped")
    var isSkuMapped: Boolean = false,
    @SerializedName("introductoryPrice")
    var introductoryPrice: String? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean = false,
)
