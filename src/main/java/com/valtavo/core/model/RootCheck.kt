/*
 * Immutable holder for a root flag and two strings, all defaulting empty.
 */
package com.valtavo.core.model

data class RootCheck(
    val isRooted: Boolean = false,
    val detectedVia: String = "",
    val extras: String = ""
)
