/*
 * Lists the Android entries from the config JSON, one per app version, and looks an entry up by
 * version string.
 */
package com.valtavo.core.data.assetsconfig

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultipleWorkspaces(
    @SerializedName("android")
    val android: List<Android> = emptyList(),
) : Parcelable {

    /**
     * Returns the first entry whose version matches exactly, or null if none does or the list is
     * empty. For example, with ["1.0", "1.1"], "1.1" returns the second entry.
     */
    fun getMultipleWorkspacesFlag(version: String) = android.find { it.version == version }
}
