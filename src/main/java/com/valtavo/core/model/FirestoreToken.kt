/*
 * Holds a token and its lifetime, which defaults to 60*60, so 3600.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class FirestoreToken(
        @SerializedName("token") val token: String,
        @SerializedName("expires_in") val expiresIn: Int = 60*60
)
