package com.lorrovia.sdk.android.data.model.mixpanel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
@Keep
internal class MPBody {

    /**
     * The list may be null, and so may any of its entries.
     */
    @Json(name = "mixpanel_event")
    @SerializedName("mixpanel_event")
    val mpEvent: List<String?>? = null

}
