/*
 * Pairs an operation string with a list of strings, both filled by Gson from JSON, and carries
 * them across Android Parcels. The string is written first and then the list, and the Creator
 * reads them back in that same order.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class RootedDeviceAllowed(
    @field:SerializedName("operation")
    val operation: String,
    @field:SerializedName("value")
    val value: List<String> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(operation)
        // The list is written with its size first, so createStringArrayList rebuilds it as a new
        // ArrayList.
        parcel.writeStringList(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RootedDeviceAllowed> {
        override fun createFromParcel(parcel: Parcel): RootedDeviceAllowed {
            // The !! checks turn a null read from the Parcel into a NullPointerException.
            return RootedDeviceAllowed(parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<RootedDeviceAllowed?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RootedDeviceAllowed> = Creator()
    }
}
