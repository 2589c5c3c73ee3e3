/*
 * Gson response wrapper holding an AccessToken body, an ApiHeader and a success flag that stays
 * false when absent.
 */
package com.lorrovia.core.models

import com.google.gson.annotations.SerializedName

class ApiEnvelope {
    @SerializedName("body")
    val body: AccessToken? = null

    @SerializedName("header")
    val header: ApiHeader? = null

    @SerializedName("success")
    var success = false
}
