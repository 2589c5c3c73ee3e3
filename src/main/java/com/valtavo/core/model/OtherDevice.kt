package com.valtavo.core.model

import android.os.Parcel
import android.os.Parcelable

import serialization.FieldAlias

data class OtherDevice(
    @FieldAlias("title")
    var title: String = "",
    @FieldAlias("url")
    val url: String = "",
    @FieldAlias("dark_x4")
    var iconDark: String? = "",
    @FieldAlias("light_x4")
    var iconNormal: String? = ""
) : Parcelable {

    /**
     * Fields are written in the order createFromParcel reads them back; reordering either side
     * shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(iconDark)
        parcel.writeString(iconNormal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OtherDevice> {
        override fun createFromParcel(parcel: Parcel): OtherDevice {
            // title and url were written from non-null Strings, so the !! holds; icons may be
            // null.
            return OtherDevice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OtherDevice?> {
            return arrayOfNulls(size)
        }
    }
}
