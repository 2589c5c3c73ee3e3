/*
 * Carries nullable Android allow and rooted-device settings, parsed from JSON and passable as a
 * Parcelable.
 */
package com.valtavo.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Android(
    @SerializedName("is_allowed")
    val isAllowed: IsAllowed?,
    @SerializedName("rooted_device")
    val rootedDeviceAllowed: RootedDeviceAllowed?
):Parcelable
