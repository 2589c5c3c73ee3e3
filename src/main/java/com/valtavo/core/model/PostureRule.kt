package com.valtavo.core.model

import nc.b_2

/**
 * The value is nullable, so callers must handle a missing rule value.
 */
data class PostureRule(
    @b_2("rule_value") val value: String?
)
