/*
 * Carries a named feature flag with an on/off state, deserialized by Gson through the serialized
 * names and passed between Android components as a Parcelable.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Flag(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("slug")
    val slug: String = ""
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them, an int then two strings; a
     * null string in the parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(slug)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Flag> {
        override fun createFromParcel(parcel: Parcel): Flag {
            return Flag(parcel)
        }

        override fun newArray(size: Int): Array<Flag?> {
            return arrayOfNulls(size)
        }
    }
}
