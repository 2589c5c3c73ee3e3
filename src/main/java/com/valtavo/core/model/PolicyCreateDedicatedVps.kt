/*
 * Holds a single message string from JSON, defaulting to empty when none is given, and writes it
 * to an Android Parcel as one string that createFromParcel reads back.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable


data class PolicyCreateDedicatedVps(
    @SerializedName("message") val message: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PolicyCreateDedicatedVps> {
        override fun createFromParcel(parcel: Parcel): PolicyCreateDedicatedVps {
            // Rebuilds the object from the lone string that writeToParcel stored, so both sides
            // stay one value long.
            return PolicyCreateDedicatedVps(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PolicyCreateDedicatedVps?> {
            return arrayOfNulls(size)
        }
    }
}
