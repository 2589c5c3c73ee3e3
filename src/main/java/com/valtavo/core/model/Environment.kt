/*
 * Plain data holder for one priority string that defaults to empty.
 */
package com.valtavo.core.model

data class Environment(
    val priority: String = "",
)
