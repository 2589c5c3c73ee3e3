/*
 * Maps the "protocols" JSON array to InventoryProtocol items for Gson and Moshi.
 */
package com.lorrovia.sdk.android.data.model.protocol

import androidx.annotation.Keep
import com.lorrovia.sdk.android.InventoryProtocol
import com.google.gson.annotations.SerializedName as b_2
import com.squareup.moshi.Json as k_2

@Keep
internal class ProtocolBody {

    @k_2(name = "protocols")
    @b_2("protocols")
    var protocols: List<InventoryProtocol>? = null
        /**
         * Only code in the same module can replace the list.
         */
        internal set
}
