package com.valtavo.core.model

import pc.FieldAlias

/**
 * ipAddress has no default, unlike the other models, so it must always be supplied.
 */
data class IpAddress(
    @FieldAlias("ip_address")
    val ipAddress : String
)
