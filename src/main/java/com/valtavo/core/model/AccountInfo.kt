/*
 * Wraps a single secret string that Gson reads from the "secret" JSON key.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class AccountInfo(
    @SerializedName("secret")
    val secret: String
)
