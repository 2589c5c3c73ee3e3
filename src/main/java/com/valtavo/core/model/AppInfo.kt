/*
 * Represents an app by label and package name with a mutable selected flag; equality and hashing
 * use packageName alone, ignoring label and selection.
 */
package com.valtavo.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppInfo(
    @SerializedName("label")
    val label: String,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("selected")
    var selected: Boolean = false
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        return other is AppInfo && packageName == other.packageName
    }

    override fun hashCode(): Int {
        return packageName.hashCode()
    }
}
