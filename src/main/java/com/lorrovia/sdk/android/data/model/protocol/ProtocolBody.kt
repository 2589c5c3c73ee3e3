package com.lorrovia.sdk.android.data.model.protocol

import androidx.annotation.Keep
import com.lorrovia.sdk.android.InventoryProtocol
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
@Keep
internal class ProtocolBody {

    @Json(name = "protocols")
    @SerializedName("protocols")
    var protocols: List<InventoryProtocol>? = null
        /**
         * Only this module can replace the list; other code can only read it.
         */
        internal set
}
