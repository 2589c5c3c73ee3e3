package com.valtavo.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Wire Guard Configuration Class
 */
@Parcelize
data class WireGuardConfiguration(
    @SerializedName("configuration")
    val config: String? = ""
) : Parcelable
