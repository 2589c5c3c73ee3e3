/*
 * Gson-mapped sign-up reply whose single is_verified key fills isVerified.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class SignUpResponse(
    @SerializedName("is_verified")
    val isVerified: Boolean
)
