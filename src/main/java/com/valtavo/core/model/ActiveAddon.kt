/*
 * Holds one active add-on that Gson parses from JSON and that is passed between Android components
 * as a Parcelable. subTitle is the only property with a default value, an empty string.
 */
package com.valtavo.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActiveAddon(
    @SerializedName("slug")
    val slug: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String = "",
    @SerializedName("expiry")
    val expiry: String,
    @SerializedName("status")
    val status: String
): Parcelable
