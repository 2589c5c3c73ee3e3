package com.valtavo.core.model

import pc.b_2

/**
 * isVerified is non-null with no default, so it must always be supplied.
 */
data class SignUpResponse(
    @b_2("is_verified")
    val isVerified: Boolean
)
