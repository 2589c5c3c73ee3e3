/*
 * An add-on entry that Gson parses and that can be parcelled, with every field nullable and null
 * by default. It is a plain class rather than a data class, so two instances compare by reference.
 */
package com.valtavo.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class AddOns(
    @SerializedName("expiry")
    val expiry: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("title")
    val title: String? = null
): Parcelable
