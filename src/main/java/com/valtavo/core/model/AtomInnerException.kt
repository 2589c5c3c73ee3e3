/*
 * Parcelable holder for an error's code, message and type strings; not a data class, so instances
 * compare by identity.
 */
package com.valtavo.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class AtomInnerException(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("type")
    val type: String
) : Parcelable
