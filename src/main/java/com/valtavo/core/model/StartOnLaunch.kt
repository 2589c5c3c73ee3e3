/*
 * Holds a JSON-mapped state flag, lock flag and string list, and writes them to an Android Parcel
 * in the same layout SharedLocation uses. Each nullable boolean gets a presence int, then its
 * value when present, then the string list follows. Creator reads them back in that order.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class StartOnLaunch(
    @SerializedName("state") val state: Boolean? = false,
    @SerializedName("lock") val lock: Boolean? = false,
    @SerializedName("value") val value: List<String>? = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable booleans are written as a presence flag followed by the value
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A false state still writes presence 1 and then 0, so it reads back as false, not
            // null.
            parcel.writeInt(if (state) 1 else 0)
        }
        if (lock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (lock) 1 else 0)
        }
        parcel.writeStringList(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StartOnLaunch> {
        override fun createFromParcel(parcel: Parcel): StartOnLaunch {
            // Kotlin defaults such as state false only apply to omitted arguments, so a null read
            // here stays null.
            return StartOnLaunch(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<StartOnLaunch?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartOnLaunch> = Creator()
    }
}
