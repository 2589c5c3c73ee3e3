/*
 * Carries one optional flag from the JSON key in_app through Android Parcels, keeping the unset
 * state distinct from false.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class RenewalMethod(
    @field:SerializedName("in_app")
    var inApp: Boolean? = null
) : Parcelable {

    // A presence flag is written first; the value follows only when it is set.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val value = inApp
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A set value takes two ints, so false becomes 1 then 0.
            parcel.writeInt(if (value) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RenewalMethod> {
        override fun createFromParcel(parcel: Parcel): RenewalMethod {
            // Reads the presence int first and a second int only when that is nonzero: 0 gives
            // null, 1 then 1 gives true.
            return RenewalMethod(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RenewalMethod?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RenewalMethod> = Creator()
    }
}
