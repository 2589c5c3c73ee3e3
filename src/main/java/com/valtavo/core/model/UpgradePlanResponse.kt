/*
 * Gson model for a response whose plans array holds UpgradePlan entries.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class UpgradePlanResponse(
    @SerializedName("plans")
    val plans: ArrayList<UpgradePlan>
)
