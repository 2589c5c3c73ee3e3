/*
 * Maps the "mixpanel_event" JSON array, for both Gson and Moshi, to a nullable list of nullable
 * strings.
 */
package com.lorrovia.sdk.android.data.model.mixpanel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

@Keep
internal class MPBody {

    @k_2(name = "mixpanel_event")
    @b_2("mixpanel_event")
    val mpEvent: List<String?>? = null

}
