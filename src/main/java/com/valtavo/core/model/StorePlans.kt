/*
 * Extends ArrayList of StorePlan and implements Parcelable, so a list of plans can be used where a
 * Parcelable is required.
 */
package com.valtavo.core.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class StorePlans : ArrayList<StorePlan>(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<StorePlans> {
        override fun createFromParcel(parcel: Parcel): StorePlans {
            // Consumes the single int written by writeToParcel, so the parcel position stays
            // aligned with what was written.
            parcel.readInt()
            return StorePlans()
        }

        override fun newArray(size: Int): Array<StorePlans?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorePlans> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

}
