/*
 * Holds the assets config read by Gson. Every field has a default, so Kotlin adds a no-argument
 * constructor and keys missing from the JSON keep those defaults.
 */
package com.valtavo.core.data.assetsconfig

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AssetsConfig(
    @SerializedName("idp_enabled")
    val idpEnabled: Boolean = false,
    @SerializedName("multiple_workspaces")
    val multipleWorkspaces: MultipleWorkspaces = MultipleWorkspaces(),
) : Parcelable
