/*
 * Wraps a single auth token string, taken from the auth_token JSON field, so it can be passed
 * through a Parcel.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SwitchWorkspaceAuthToken(
        @SerializedName("auth_token") val authToken: String ="") : Parcelable {
    /**
     * Reads the one string that writeToParcel wrote, and the !! throws if the parcel holds a null
     * string there.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SwitchWorkspaceAuthToken> {
        override fun createFromParcel(parcel: Parcel): SwitchWorkspaceAuthToken {
            return SwitchWorkspaceAuthToken(parcel)
        }

        override fun newArray(size: Int): Array<SwitchWorkspaceAuthToken?> {
            return arrayOfNulls(size)
        }
    }
}
