/*
 * Holds app id and priority strings; both have defaults, so a no-argument constructor exists.
 */
package com.valtavo.core.model

data class StagingEnvironment(
    val appId: String = "",
    val priority: String = ""
)
