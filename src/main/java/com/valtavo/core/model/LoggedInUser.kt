/*
 * Holds the signed-in account's name, subscription state, VPN credentials and accounts, and
 * connection settings, mapped from JSON by the Gson field names and passed between Android
 * components as a Parcelable. writeToParcel and the nested Creator must handle the fields in
 * exactly the same order. Each nullable object is preceded by an int flag, where 0 means absent
 * and 1 means present, and the account list also carries its size. createLoggedInUserForVpnAccount
 * derives a copy scoped to one entry of vpnAccounts.
 */
package com.valtavo.core.model

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, which the
 * reflective Gson mapping by field relies on.
 */
@Keep
data class LoggedInUser constructor(
    @SerializedName("isMigrated") val isMigrated: Boolean,
    @SerializedName("method") val method: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("vpnCredentials") val vpnCredentials: UserResponse.VPNCredentials?,
    @SerializedName("status") val status: String,
    @SerializedName("expiryReason") val expiryReason: String,
    @SerializedName("billingCycle") val billingCycle: String,
    @SerializedName("paymentGateway") val paymentGateway: String,
    @SerializedName("profileData") var profileData: UserProfileResponse? = null,
    @SerializedName("isPasswordChanged") var isPasswordChanged: Boolean = false,
    @SerializedName("email") val email: String? = "",
    @SerializedName("vpnAccounts") var vpnAccounts: List<UserResponse.VpnAccount>? = arrayListOf(),
    @SerializedName("is_login_feature_unlocked") var isUserUnPaid: Boolean = false,
    @SerializedName("isMAAutoLoginAllowed") var isMAAutoLoginAllowed: Boolean = false,
    @SerializedName("dedicatedIP") var dedicatedIP: DedicatedIPDetails? = null,
    @SerializedName("gateways") var gateways: Gateways? = null,
    @SerializedName("oVpnConfiguration") var oVpnConfiguration: OVpnConfiguration? = null,
    @SerializedName("userPermission") var userPermission: List<String>? = arrayListOf(),
    @SerializedName("entity") val entity: String
) : Parcelable {
    /**
     * Returns a new user whose credential username, status, expiry reason, billing cycle and
     * payment gateway come from the matching entry in vpnAccounts, with the credential password
     * empty. profileData, gateways and oVpnConfiguration become null, and isPasswordChanged and
     * isUserUnPaid become false. userPermission comes from the argument, and the other fields are
     * copied.
     */
    fun createLoggedInUserForVpnAccount(
        vpnUsername: String,
        userPermission: List<String>?
    ): LoggedInUser {
        // These defaults survive when vpnAccounts is null or no entry matches, so the copy then
        // carries "not found" in all five fields.
        var username = "not found"
        var status = "not found"
        var expiryReason = "not found"
        var billingCycle = "not found"
        var paymentGateway = "not found"
        vpnAccounts?.let {
            // The break stops at the first match, so with duplicate usernames the earliest entry
            // wins; for accounts "a", "b", "b" and vpnUsername "b", the second element supplies
            // the values.
            for (vpnAccount: UserResponse.VpnAccount in it) {
                if (vpnAccount.username == vpnUsername) {
                    username = vpnAccount.username
                    status = vpnAccount.status
                    expiryReason = vpnAccount.expiryReason
                    billingCycle = vpnAccount.billingCycle
                    paymentGateway = vpnAccount.paymentGateway
                    break
                }
            }
        }
        return LoggedInUser(
            isMigrated,
            method,
            firstName,
            lastName,
            uuid,
            UserResponse.VPNCredentials(
                username,
                ""
            ),
            status,
            expiryReason,
            billingCycle,
            paymentGateway,
            null,
            false,
            email,
            vpnAccounts,
            false,
            isMAAutoLoginAllowed,
            dedicatedIP,
            null,
            null,
            userPermission,
            entity
        )
    }

    /**
     * Returns an empty string when there are no credentials.
     */
    fun getUserName(): String = vpnCredentials?.username ?: ""
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order defines the wire format read by Creator.createFromParcel, so adding or
     * reordering a field means changing both methods identically.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.isMigrated) 1 else 0)
        out.writeString(this.method)
        out.writeString(this.firstName)
        out.writeString(this.lastName)
        out.writeString(this.uuid)
        // The flag tells the reader whether a nested VPNCredentials follows.
        if (this.vpnCredentials == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.vpnCredentials!!.writeToParcel(out, flags)
        }
        out.writeString(this.status)
        out.writeString(this.expiryReason)
        out.writeString(this.billingCycle)
        out.writeString(this.paymentGateway)
        if (this.profileData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.profileData!!.writeToParcel(out, flags)
        }
        out.writeInt(if (this.isPasswordChanged) 1 else 0)
        out.writeString(this.email)
        // Null and empty stay distinct: null writes only 0, while an empty list writes 1 and then
        // size 0.
        if (this.vpnAccounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the elements so the reader knows how many VpnAccount
            // entries to read.
            out.writeInt(this.vpnAccounts!!.size)
            for (vpnAccount: UserResponse.VpnAccount in this.vpnAccounts!!) {
                vpnAccount.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (this.isUserUnPaid) 1 else 0)
        out.writeInt(if (this.isMAAutoLoginAllowed) 1 else 0)
        if (this.dedicatedIP == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.dedicatedIP?.writeToParcel(out, flags)
        }
        if (this.gateways == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.gateways?.writeToParcel(out, flags)
        }
        if (this.oVpnConfiguration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.oVpnConfiguration?.writeToParcel(out, flags)
        }
        // writeStringList records a null list itself, and createStringArrayList reads it back as
        // null, so no presence flag is written here.
        out.writeStringList(this.userPermission)
        out.writeString(this@LoggedInUser.entity)
    }

    class Creator : Parcelable.Creator<LoggedInUser?> {
        /**
         * Reads values in the order writeToParcel wrote them. The non-null assertions throw if a
         * required string arrives as null, while email is read without one because its field is
         * nullable.
         */
        override fun createFromParcel(`in`: Parcel): LoggedInUser {
            return LoggedInUser(
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                if ((`in`.readInt() == 0)) null else parcelableCreator<UserResponse.VPNCredentials>().createFromParcel(
                    `in`
                ),
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                if ((`in`.readInt() == 0)) null else UserProfileResponse.CREATOR.createFromParcel(`in`),
                `in`.readInt() != 0,
                `in`.readString(),
                if ((`in`.readInt() == 0)) null else {
                    // The size comes before the elements, as written by writeToParcel; the list is
                    // created with that capacity and then filled.
                    val size = `in`.readInt()
                    val list = ArrayList<UserResponse.VpnAccount>(size)
                    for (i in 0 until size) {
                        list.add(parcelableCreator<UserResponse.VpnAccount>().createFromParcel(`in`))
                    }
                    list
                },
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                if ((`in`.readInt() == 0)) null else DedicatedIPDetails.CREATOR.createFromParcel(
                    `in`
                ),
                if ((`in`.readInt() == 0)) null else Gateways.CREATOR.createFromParcel(
                    `in`
                ),
                if ((`in`.readInt() == 0)) null else OVpnConfiguration.CREATOR.createFromParcel(
                    `in`
                ),
                `in`.createStringArrayList(),
                `in`.readString()!!
            )
        }

        /**
         * Supplies an array of nulls of the requested length for the framework to fill.
         */
        override fun newArray(size: Int): Array<LoggedInUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on LoggedInUser, which is where the Android
         * Parcelable machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoggedInUser?> = Creator()
    }
}
