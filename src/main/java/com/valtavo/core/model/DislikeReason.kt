/*
 * Holds one dislike-reason entry (action, text fields, a required flag and a checked flag), mapped
 * under the same names for Gson JSON and Firestore, and passed between Android components as a
 * Parcelable. Every field has a default, so the no-argument constructor used by Firestore and by
 * the parcel reader works. Writing and reading must use the same field order: action,
 * isReasonRequired, placeholder, subtitle, title, checked, slug.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.firestore.PropertyName


@Keep
data class DislikeReason(
    @get:PropertyName("action") @set:PropertyName("action") @SerializedName("action")
    var action: String = "default",
    @JvmField @SerializedName("isReasonRequired")
    var isReasonRequired: Boolean = false,
    @get:PropertyName("placeholder") @set:PropertyName("placeholder") @SerializedName("placeholder")
    var placeholder: String = "",
    @get:PropertyName("subtitle") @set:PropertyName("subtitle") @SerializedName("subtitle")
    var subtitle: String = "",
    @get:PropertyName("title") @set:PropertyName("title") @SerializedName("title")
    var title: String = "",
    @get:PropertyName("checked") @set:PropertyName("checked") @SerializedName("checked")
    var checked: Boolean = false,
    @get:PropertyName("slug") @set:PropertyName("slug") @SerializedName("slug")
    var slug: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        // Booleans go in as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (isReasonRequired) 1 else 0)
        parcel.writeString(placeholder)
        parcel.writeString(subtitle)
        parcel.writeString(title)
        parcel.writeInt(if (checked) 1 else 0)
        parcel.writeString(slug)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DislikeReason> = object : Parcelable.Creator<DislikeReason> {
            override fun createFromParcel(parcel: Parcel): DislikeReason {
                val dislikeReason = DislikeReason()
                // Reads must follow the exact write order; the !! throws if a string slot holds
                // null, which writeToParcel does not write because every string field is non-null.
                dislikeReason.action = parcel.readString()!!
                dislikeReason.isReasonRequired = parcel.readInt() != 0
                dislikeReason.placeholder = parcel.readString()!!
                dislikeReason.subtitle = parcel.readString()!!
                dislikeReason.title = parcel.readString()!!
                dislikeReason.checked = parcel.readInt() != 0
                dislikeReason.slug = parcel.readString()!!
                return dislikeReason
            }

            override fun newArray(size: Int): Array<DislikeReason?> = arrayOfNulls(size)
        }
    }
}
