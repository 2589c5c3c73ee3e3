/*
 * Carries the client id, token, mcs status and payment type that Gson maps from a verification
 * JSON reply.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class VerificationResponse(
    @SerializedName("client_id")  val clientId: String,
    @SerializedName("token")      val token: String,
    @SerializedName("mcs_status") val mcsStatus: String,
    @SerializedName("payment_type") val paymentType: String
)
