/*
 * Gson-mapped protocol setting with lock, state and value list; @Parcelize generates the Parcel
 * code.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DefaultProtocol(
    @SerializedName("lock") val lock: Boolean? = false,

    @SerializedName("state") val state: Boolean? = false,

    @SerializedName("value") val value: List<String>? = emptyList()
) : Parcelable
