/*
 * Holds one Android entry from the assets config JSON: a version string and whether it is enabled.
 */
package com.valtavo.core.data.assetsconfig

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Android(
    @SerializedName("is_enabled")
    val isEnabled: Boolean = true,
    @SerializedName("version")
    val version: String = ""
) : Parcelable
