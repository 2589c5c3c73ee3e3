/*
 * Holds two string lists from JSON, methods and recoveryCodes, and copies them to and from a
 * Parcel.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class TwoFactor(@SerializedName("methods") val methods: ArrayList<String> = arrayListOf(),
                     @SerializedName("recoveryCodes") val recoveryCodes: ArrayList<String> = arrayListOf()) : Parcelable {
    /**
     * Reads both lists in the same order writeToParcel writes them, and swapping either side would
     * put methods into recoveryCodes.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()!!,
            parcel.createStringArrayList()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list is written with length zero, so reading it back gives an empty list.
        parcel.writeStringList(methods)
        parcel.writeStringList(recoveryCodes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TwoFactor> {
        override fun createFromParcel(parcel: Parcel): TwoFactor {
            return TwoFactor(parcel)
        }

        override fun newArray(size: Int): Array<TwoFactor?> {
            return arrayOfNulls(size)
        }
    }
}
