/*
 * Parcelable activation body carrying an optional message read by Gson from the "message" key.
 */
package com.lorrovia.sdk.android.shield.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName
@Parcelize
data class AtomShieldActivationResponseData(
        @SerializedName(value = "message") val message: String? = null
) : Parcelable
