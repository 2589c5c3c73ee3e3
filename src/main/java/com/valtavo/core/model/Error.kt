/*
 * Describes an error to show, with title, message, link, two call-to-action labels, domain,
 * action, default flag and code. Gson and Firestore both map it through the same keys, so one
 * object can be read from JSON or from a Firestore document, and it can be passed in a Bundle.
 * Each field is a var with a default, so a no-argument constructor exists for Firestore to use.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Error(
        @SerializedName("title") @get:PropertyName("title") @set:PropertyName("title") var title: String = "",
        @SerializedName("message") @get:PropertyName("message") @set:PropertyName("message") var message: String = "",
        @SerializedName("url") @get:PropertyName("url") @set:PropertyName("url") var url: String = "",
        @SerializedName("primary_cta") @get:PropertyName("primary_cta") @set:PropertyName("primary_cta") var primaryCta: String = "",
        @SerializedName("secondary_cta") @get:PropertyName("secondary_cta") @set:PropertyName("secondary_cta") var secondaryCta: String = "",
        @SerializedName("domain") @get:PropertyName("domain") @set:PropertyName("domain") var domain: String = "",
        @SerializedName("action") @get:PropertyName("action") @set:PropertyName("action") var action: String = "troubleshoot",
        @SerializedName("isDefault") @get:PropertyName("isDefault") @set:PropertyName("isDefault") var isDefault: Boolean = false,
        @SerializedName("code") @get:PropertyName("code") @set:PropertyName("code") var errorCode: Int = -1
) : Parcelable
