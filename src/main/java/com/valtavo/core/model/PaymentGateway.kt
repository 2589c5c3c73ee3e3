package com.valtavo.core.model

import android.os.Parcel
import android.os.Parcelable

import serialization.FieldAlias

data class PaymentGateway(
    @FieldAlias("name") val name: String,
    @FieldAlias("recurring_gateway") val recurringGateway: Int,
    @FieldAlias("auto_recurring") val autoRecurring: Int,
    @FieldAlias("sku") val sku: String = "",
    @FieldAlias("subscription_id") val subscriptionId: String = "",
) : Parcelable {

    /**
     * The write order is string, int, int, string, string, and createFromParcel must read in
     * exactly that order.
     */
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
            // The !! reads hold because every String field here is non-null when written.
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
