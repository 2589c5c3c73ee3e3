/*
 * Describes a payment gateway record read from JSON and moves it through an Android Parcel as one
 * string, two ints and then two more strings. The write and read sides must list the fields in the
 * same order, since a Parcel stores values by position only.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable


data class PaymentGateway(
    @SerializedName("name") val name: String,
    @SerializedName("recurring_gateway") val recurringGateway: Int,
    @SerializedName("auto_recurring") val autoRecurring: Int,
    @SerializedName("sku") val sku: String = "",
    @SerializedName("subscription_id") val subscriptionId: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(recurringGateway)
        parcel.writeInt(autoRecurring)
        parcel.writeString(sku)
        parcel.writeString(subscriptionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentGateway> {
        override fun createFromParcel(parcel: Parcel): PaymentGateway {
            // Reads name, recurringGateway, autoRecurring, sku and subscriptionId in exactly the
            // order writeToParcel wrote them, matching each read type to its write.
            return PaymentGateway(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PaymentGateway?> {
            return arrayOfNulls(size)
        }
    }
}
