/*
 * Gson-mapped holder whose nullable value is read from the JSON key rule_value.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class PostureRule(
    @SerializedName("rule_value") val value: String?
)
