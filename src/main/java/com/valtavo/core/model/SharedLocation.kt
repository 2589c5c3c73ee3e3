/*
 * Carries a JSON-mapped state flag, lock flag and string list through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same sequence: for each nullable
 * boolean, a presence int and then a value int, followed by the list.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SharedLocation(
    @SerializedName("state") val state: Boolean? = true,
    @SerializedName("lock") val lock: Boolean? = false,
    @SerializedName("value") val value: List<String>? = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable booleans are written as a presence flag followed by the value
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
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

    class Creator : Parcelable.Creator<SharedLocation> {
        override fun createFromParcel(parcel: Parcel): SharedLocation {
            // Arguments are evaluated left to right, which matches the write order. For example,
            // state true and lock null are written as 1,1,0 and read back as true, null, with no
            // value read for lock.
            return SharedLocation(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SharedLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedLocation> = Creator()
    }
}
