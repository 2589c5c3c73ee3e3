/*
 * Holds a user's billing subscription details mapped from snake_case JSON keys, and parcels them
 * field by field. Eight strings come first, then total_users as a flag-plus-value pair, then
 * vpn_username, and the Parcel constructor mirrors that order exactly.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class BillingUserInfo(
    @SerializedName("billing_cycle")
    val billing_cycle: String? = null,
    @SerializedName("end_date")
    val end_date: String? = null,
    @SerializedName("payment_gateway")
    val payment_gateway: String? = null,
    @SerializedName("payment_gateway_identifier")
    val payment_gateway_identifier: String? = null,
    @SerializedName("plan")
    val plan: String? = null,
    @SerializedName("start_date")
    val start_date: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("subscription_id")
    val subscription_id: String? = null,
    @SerializedName("total_users")
    val total_users: Int? = 0,
    @SerializedName("vpn_username")
    val vpn_username: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the value
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billing_cycle)
        parcel.writeString(end_date)
        parcel.writeString(payment_gateway)
        parcel.writeString(payment_gateway_identifier)
        parcel.writeString(plan)
        parcel.writeString(start_date)
        parcel.writeString(status)
        parcel.writeString(subscription_id)
        // For total_users = 5 this writes 1 then 5; for null it writes only 0, so the reader takes
        // the null branch without reading another int.
        if (total_users == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total_users)
        }
        parcel.writeString(vpn_username)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillingUserInfo> {
        override fun createFromParcel(parcel: Parcel): BillingUserInfo {
            return BillingUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<BillingUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
