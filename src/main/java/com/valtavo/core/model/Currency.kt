package com.valtavo.core.model

import json.FieldAlias

/**
 * Every field defaults to null, so any of them may be absent.
 */
data class Currency(
    @FieldAlias("code")
    var code: String? = null,
    @FieldAlias("symbol")
    var symbol: String? = null,
    @FieldAlias("unit_amount")
    var unitAmount: Double? = null
)
