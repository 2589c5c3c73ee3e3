/*
 * Holds one device entry that Gson fills from JSON keys such as dark_x4 and light_x4, and writes
 * it to an Android Parcel as four strings. writeToParcel and createFromParcel must keep the same
 * field order, title, url, dark icon and then normal icon, because a Parcel carries no field
 * names.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable


data class OtherDevice(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("dark_x4")
    var iconDark: String? = "",
    @SerializedName("light_x4")
    var iconNormal: String? = ""
) : Parcelable {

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
            // Reads the strings back in write order; the two icon strings may come back null.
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
