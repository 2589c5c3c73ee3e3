/*
 * Holds a parcelable list of flags, with getters that look up particular flags by slug and return
 * null when no flag matches.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeatureFlag(
    @SerializedName("feature_flag") val featureFlag: List<Flag> = listOf()
) : Parcelable {
    /**
     * find returns the first flag with a matching slug, so later duplicates are ignored.
     */
    val deviceActivity: Flag?
        get() {
            return featureFlag.find { it.slug == "device_activity" }
        }
    val gatewayLoad: Flag?
        get() {
            return featureFlag.find { it.slug == "gateway_load" }
        }
    /**
     * postureRules is matched by the slug "dpc", not by a slug like its own name.
     */
    val postureRules: Flag?
        get() {
            return featureFlag.find { it.slug == "dpc" }
        }
    val userConfiguration: Flag?
        get() {
            return featureFlag.find { it.slug == "user_configuration" }
        }

}
