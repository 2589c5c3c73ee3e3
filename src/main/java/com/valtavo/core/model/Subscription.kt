/*
 * Carries three lists that Gson reads from JSON, and flattens them into a Parcel so they can be
 * rebuilt elsewhere. The writer and the parcel constructor must handle the fields in the same
 * order: b2b first, then b2c, then reseller.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Subscription(
        @SerializedName("b2b") val b2b: ArrayList<B2c> = arrayListOf(),
        @SerializedName("b2c") val b2c: ArrayList<B2c> = arrayListOf(),
        @SerializedName("reseller") val reseller: ArrayList<String> = arrayListOf()
) : Parcelable {
    /**
     * Each B2c list is read as a count followed by that many entries, so a parcel holding two b2b
     * items begins 2, item, item.
     */
    constructor(parcel: Parcel) : this(
            arrayListOf<B2c>().apply {
                repeat(parcel.readInt()) {
                    add(B2c.CREATOR.createFromParcel(parcel))
                }
            },
            arrayListOf<B2c>().apply {
                repeat(parcel.readInt()) {
                    add(B2c.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.createStringArrayList()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(b2b.count())
        b2b.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(b2c.count())
        b2c.forEach { it.writeToParcel(parcel, flags) }
        // Written last, to match the constructor's final createStringArrayList read.
        parcel.writeStringList(reseller)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(parcel)
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }
}
