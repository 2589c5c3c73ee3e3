/*
 * Holds a user's profile and billing details that Gson fills from JSON keys, and lets Android pass
 * them between components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must always be
 * changed together. The nullable Int and Configuration fields are each preceded by a 0/1 presence
 * marker, while nullable strings rely on Parcel's own null handling. The addon list is written as
 * a count followed by each addon's record.
 */
package com.valtavo.core.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserProfileResponse(
    @SerializedName("client_name")     val clientName: String,
    @SerializedName("email")           val email: String,
    @SerializedName("phone_number")    val phoneNumber: String,
    @SerializedName("signup_date")     val signupDate: String,
    @SerializedName("billing_cycle")   val billingCycle: String,
    @SerializedName("expiry_date")     val expiryDate: String,
    @SerializedName("billing_plan")    val billingPlan: String,
    @SerializedName("status")          val status: String,
    @SerializedName("client_type")     val clientType: String,
    @SerializedName("grace_period")    val gracePeriod: Int,
    @SerializedName("days_remaining")  val daysRemaining: Int,
    @SerializedName("hosting_id")      val hostingID: String,
    @SerializedName("payment_gateway") val paymentGateway: PaymentGateway,
    @SerializedName("active_addons")   var activeAddons: List<ActiveAddon>,
    @SerializedName("referral_link")   var referralLink: String?,
    @SerializedName("referral_deeplink") var referralDeeplink: String?,
    @SerializedName("configuration")         var configuration: Configuration?,
    @SerializedName("renewal_invoice_generated") var renewalInvoiceGenerated: Int?,
    @SerializedName("desired_outcome")        var desiredOutcome: Int?,
    @SerializedName("plan_code")              var planCode: String?,
    @SerializedName("billing_system")         var billingSystem: String?
) : Parcelable {

    /**
     * Returns 0, reporting that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clientName)
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        parcel.writeString(signupDate)
        parcel.writeString(billingCycle)
        parcel.writeString(expiryDate)
        parcel.writeString(billingPlan)
        parcel.writeString(status)
        parcel.writeString(clientType)
        parcel.writeInt(gracePeriod)
        parcel.writeInt(daysRemaining)
        parcel.writeString(hostingID)
        // The gateway writes its own record inline with no presence marker, so it must not be
        // null, and the reader always consumes it.
        paymentGateway.writeToParcel(parcel, flags)
        // The count comes first so the reader knows how many records follow; for two addons this
        // writes 2 and then two addon records.
        parcel.writeInt(activeAddons.size)
        activeAddons.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(referralLink)
        parcel.writeString(referralDeeplink)
        // A 0 marker alone means absent, while a 1 marker is followed by the content, which is the
        // shape the Creator checks with readInt() == 0.
        if (configuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            configuration!!.writeToParcel(parcel, flags)
        }
        // For example, a value of 5 writes 1 then 5, and null writes only 0.
        if (renewalInvoiceGenerated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(renewalInvoiceGenerated!!)
        }
        if (desiredOutcome == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(desiredOutcome!!)
        }
        // These come last, and a null written here reads back as null.
        parcel.writeString(planCode)
        parcel.writeString(billingSystem)

    }

    class Creator : Parcelable.Creator<UserProfileResponse> {
        /**
         * Each read mirrors one write in writeToParcel; the !! on required strings throws if the
         * parcel held null at that position.
         */
        override fun createFromParcel(parcel: Parcel): UserProfileResponse {
            return UserProfileResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                PaymentGateway.CREATOR.createFromParcel(parcel),
                // size first, then each addon without a per-item marker
                List(parcel.readInt()) { parcelableCreator<ActiveAddon>().createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Configuration.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Supplies an empty typed array for Parcel code that reads arrays of this type.
         */
        override fun newArray(size: Int): Array<UserProfileResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfileResponse> = Creator()
    }
}
