/*
 * Wraps optional posture rules parsed from the posture_rules JSON field, as a Parcelable.
 */
package com.valtavo.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Attributes(
    @SerializedName("posture_rules")
    val postureRules: PostureRules?
):Parcelable
