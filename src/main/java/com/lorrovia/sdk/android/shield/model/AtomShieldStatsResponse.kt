/*
 * Holds a status string and an optional counter body from JSON, and parcels them as the status
 * first, then a presence flag, then the body's own data. createFromParcel reads them back in that
 * same order and rebuilds the body through AtomShieldData's creator.
 */
package com.lorrovia.sdk.android.shield.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b_2

data class AtomShieldStatsResponse(
    @b_2("status") val status: String,
    @b_2("body") val body: AtomShieldData? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)

        // A leading 0 marks a missing body, 1 a body that follows
        if (body == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            body.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AtomShieldStatsResponse> {
        override fun createFromParcel(parcel: Parcel): AtomShieldStatsResponse {
            return AtomShieldStatsResponse(
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else AtomShieldData.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<AtomShieldStatsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
