package com.valtavo.core.model

import pc.FieldAlias

/**
 * Holds the top-level "plans" array of upgrade options.
 */
data class UpgradePlanResponse(
    @FieldAlias("plans")
    val plans: ArrayList<UpgradePlan>
)
