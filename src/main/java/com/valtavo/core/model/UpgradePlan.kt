package com.valtavo.core.model

import pc.FieldAlias

/**
 * Every server field is nullable with a null default, so absent keys stay null; isSelected
 * defaults to false when absent.
 */
data class UpgradePlan(
    @FieldAlias("length")
    var length: Int? = null,
    @FieldAlias("unit")
    var unit: String? = null,
    @FieldAlias("billing_cycle")
    var billingCycle: String? = null,
    @FieldAlias("name")
    var name: String? = null,
    @FieldAlias("code")
    var code: String? = null,
    @FieldAlias("discount_percentage")
    var discountPercentage: String? = null,
    @FieldAlias("discounted_price")
    var discountedPrice: String? = null,
    @FieldAlias("discounted_price_description")
    var discountedPriceDescription: String? = null,
    @FieldAlias("order")
    var order: Int? = null,
    @FieldAlias("currency")
    var currency: Currency? = null,
    @FieldAlias("isSelected")
    var isSelected: Boolean = false
)
