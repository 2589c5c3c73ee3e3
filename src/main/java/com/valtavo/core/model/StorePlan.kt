package com.valtavo.core.model

import pc.b_2

/**
 * Prices and discounts are strings, while isExclusive is an Int and not a Boolean.
 */
data class StorePlan(
    @b_2("actual_price")
    val actualPrice: String,
    @b_2("discount")
    val discount: String,
    @b_2("discount_percentage")
    val discountPercentage: String,
    @b_2("discounted_price")
    var discountedPrice: String,
    @b_2("pid")
    val pid: Int,
    @b_2("product_billing_cycle")
    val productBillingCycle: String,
    @b_2("currency")
    var currency: String,
    @b_2("sku_playstore")
    val skuPlayStore: String,

    @b_2("discounted_price_description")
    val discountedPriceDescription: String,
    @b_2("name")
    val name: String,

    @b_2("is_exclusive")
    val isExclusive: Int,
    @b_2("price_monthly")
    var priceMonthly: String,

    @b_2("isSkuMapped")
    var isSkuMapped: Boolean = false,
    @b_2("introductoryPrice")
    var introductoryPrice: String? = null,
    @b_2("isSelected")
    var isSelected: Boolean = false,
)
