/*
 * Carries one counter value from JSON and makes it Parcelable by writing and reading that single
 * int.
 */
package com.lorrovia.sdk.android.shield.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b_2

data class AtomShieldData(
    @b_2("counter") val counter: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(counter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AtomShieldData> {
        override fun createFromParcel(parcel: Parcel): AtomShieldData {
            // Reads back the int that writeToParcel wrote, so any field added later must be
            // written and read in the same order.
            return AtomShieldData(parcel.readInt())
        }

        override fun newArray(size: Int): Array<AtomShieldData?> {
            return arrayOfNulls(size)
        }
    }
}
