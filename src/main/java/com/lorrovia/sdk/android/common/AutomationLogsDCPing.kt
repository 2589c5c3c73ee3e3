/*
 * Pairs a location name with the datacenter ping results measured for it.
 */
package com.lorrovia.sdk.android.common

data class AutomationLogsDCPing(
    val name: String? = "",
    val ping: List<AutomationLogsPingData>
)
