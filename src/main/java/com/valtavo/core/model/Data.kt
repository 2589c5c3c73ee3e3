/*
 * Holds account details from JSON and copies them through an Android Parcel. Strings go out
 * directly, the boolean as 1 or 0, and the subscription behind a 0/1 presence flag before its own
 * data. createFromParcel reads back that exact sequence, so both methods must change together.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Data(
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("accountCode") val accountCode: String? = null,
    @SerializedName("isMAAutoLoginAllowed") val isMAAutoLoginAllowed: Boolean = false,
    @SerializedName("subscription") val subscription: Subscription? = Subscription(),
    @SerializedName("type") val type: String? = null,
    @SerializedName("billingType") val billingType: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayName)
        out.writeString(accountCode)
        // Writes 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isMAAutoLoginAllowed) 1 else 0)
        // subscription defaults to an empty Subscription, but a null is still allowed and parcels
        // as just a 0 flag.
        if (subscription == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subscription.writeToParcel(out, flags)
        }
        out.writeString(type)
        out.writeString(billingType)
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Subscription.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
