/*
 * Gson-mapped, parcelable activation response: a status string plus a body that stays null when
 * absent.
 */
package com.lorrovia.sdk.android.shield.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName
@Parcelize
data class AtomShieldActivationResponse(
        @SerializedName(value = "status") val status: String,
        @SerializedName(value = "body") val body: AtomShieldActivationResponseData? = null
) : Parcelable
