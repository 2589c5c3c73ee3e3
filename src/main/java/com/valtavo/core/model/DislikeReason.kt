package com.valtavo.core.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import naming.PropertyAlias

import serialization.FieldAlias

@Keep
data class DislikeReason(
    @get:PropertyAlias("action") @set:PropertyAlias("action") @FieldAlias("action")
    var action: String = "default",
    @JvmField @FieldAlias("isReasonRequired")
    var isReasonRequired: Boolean = false,
    @get:PropertyAlias("placeholder") @set:PropertyAlias("placeholder") @FieldAlias("placeholder")
    var placeholder: String = "",
    @get:PropertyAlias("subtitle") @set:PropertyAlias("subtitle") @FieldAlias("subtitle")
    var subtitle: String = "",
    @get:PropertyAlias("title") @set:PropertyAlias("title") @FieldAlias("title")
    var title: String = "",
    @get:PropertyAlias("checked") @set:PropertyAlias("checked") @FieldAlias("checked")
    var checked: Boolean = false,
    @get:PropertyAlias("slug") @set:PropertyAlias("slug") @FieldAlias("slug")
    var slug: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Parcel stores no field names, so this write order must match createFromParcel exactly; a
     * swap shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        // Booleans travel as ints, 1 for true and 0 for false, and are read back as nonzero.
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
                // Starts from the defaults, but every field is overwritten below in write order.
                val dislikeReason = DislikeReason()
                // All String properties are non-null, so writeToParcel never writes null here; a
                // null read throws NullPointerException.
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
