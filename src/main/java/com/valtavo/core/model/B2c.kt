/*
 * Carries one subscription record that Gson fills from the JSON keys named in SerializedName, and
 * passes it between Android components as a Parcelable. The Parcel constructor must read fields in
 * the order writeToParcel writes them: billingCycle, the add-on list, then six more strings.
 */
package com.valtavo.core.model

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class B2c(
    @SerializedName("billingCycle")
    val billingCycle: String? = null,
    @SerializedName("addons")
    val addons: ArrayList<AddOns> = arrayListOf(),
    @SerializedName("expiry")
    val expiry: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("vpnusername")
    val vpnusername: String? = null,
    @SerializedName("hostingId")
    val hostingId: String? = null,
    @SerializedName("paymentGateway")
    val paymentGateway: String? = null,
    @SerializedName("expiryReason")
    val expiryReason: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // Count followed by each add-on's own parcel data
        ArrayList<AddOns>().apply {
            val count = parcel.readInt()
            for (i in 0 until count) {
                // parcelableCreator supplies the AddOns creator, so each entry is read back with
                // the layout AddOns.writeToParcel produced.
                add(parcelableCreator<AddOns>().createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billingCycle)
        // The size precedes the items so the reader knows how many to decode; an empty list writes
        // just 0.
        parcel.writeInt(addons.size)
        for (ons in addons) {
            ons.writeToParcel(parcel, flags)
        }
        // Reordering any write below needs the same change in the Parcel constructor, or strings
        // land in the wrong properties.
        parcel.writeString(expiry)
        parcel.writeString(status)
        parcel.writeString(vpnusername)
        parcel.writeString(hostingId)
        parcel.writeString(paymentGateway)
        parcel.writeString(expiryReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<B2c> {
        override fun createFromParcel(parcel: Parcel): B2c {
            return B2c(parcel)
        }

        override fun newArray(size: Int): Array<B2c?> {
            return arrayOfNulls(size)
        }
    }
}
