/*
 * Maps a JSON user record onto Kotlin fields through Gson key names and turns it into a login
 * outcome. convertToLoggedInUser reads only the first VPN account and returns one case of the
 * sealed ConversionResult hierarchy. The nested VpnAccount and VPNCredentials types are
 * Parcelable. VPNCredentials converts itself into the SDK's credential type.
 */
package com.valtavo.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

data class UserResponse(
    @SerializedName(value = "client_id")val clientId: Int,
    @SerializedName(value = "method")val method: String,
    @SerializedName(value = "firstName")val firstName: String,
    @SerializedName(value = "lastName")val lastName: String,
    @SerializedName(value = "uuid")val uuid: String,
    @SerializedName(value = "vpn_usernames")val vpnAccounts: List<VpnAccount>,
    @SerializedName(value = "entity")val entity: String
) {

    /**
     * One VPN subscription entry from the response. secret defaults to an empty string when not
     * supplied from Kotlin. checked is the only mutable field, and it starts as false.
     */
    @Parcelize
    data class VpnAccount(
        @SerializedName(value = "expiry_date")val expiryDate: String,
        @SerializedName(value = "billing_cycle")val billingCycle: String,
        @SerializedName(value = "payment_gateway")val paymentGateway: String,
        @SerializedName(value = "status")val status: String,
        @SerializedName(value = "expiry_reason")val expiryReason: String,
        @SerializedName(value = "hosting_id")val hostingId: String,
        @SerializedName(value = "username")val username: String,
        @SerializedName(value = "secret")val secret: String? = "",
        @SerializedName(value = "checked")var checked: Boolean = false
    ): Parcelable


    /**
     * The possible outcomes of converting a response. convertToLoggedInUser produces only
     * PasswordRequired, Success.UnPaidUser and EntityNotFound. Every other case is built outside
     * this class.
     */
    sealed class ConversionResult{

        data class PasswordRequired(val loggedInUser: LoggedInUser): ConversionResult()

        sealed class Success: ConversionResult(){
            data class UnPaidUser(val loggedInUser: LoggedInUser): Success()
            data class PaidUser(val loggedInUser: LoggedInUser): Success()
        }

        object WorkspaceNotFound: ConversionResult()
        object WrongCredentialsSwitchWorkspace: ConversionResult()

        /**
         * Shared base for error outcomes, carrying the user together with an Int message value.
         */
        sealed class Error(
            open val loggedInUser: LoggedInUser,
            open val message:Int): ConversionResult(){
            data class MultipleCredentialsFound(override val loggedInUser: LoggedInUser, override val message: Int): Error(loggedInUser, message)
        }

        object EmptyEntityGrants: ConversionResult()
        object EntityNotFound: ConversionResult()
    }

    @Parcelize
    data class VPNCredentials(
        @SerializedName(value = "username")var username: String?,
        @SerializedName(value = "password")var password: String?
    ):Parcelable{

        /**
         * Null username or password becomes an empty string, so the SDK constructor always
         * receives non-null values.
         */
        fun toAtomVpnCredentials() = com.lorrovia.sdk.android.VPNCredentials(username.orEmpty(), password.orEmpty())

    }

    /**
     * The supplied password is paired with the first account's username. Accounts after the first
     * are never inspected.
     */
    fun convertToLoggedInUser(password: String): ConversionResult {

        // These placeholders survive only when the account list is empty. That case returns
        // EntityNotFound, so they never reach a LoggedInUser.
        var username = "not found"
        var status = "not found"
        var expiryReason = "not found"
        var billingCycle = "not found"
        var paymentGateway = "not found"

        vpnAccounts.firstOrNull()?.let { vpnAccount ->
            username = vpnAccount.username
            status = vpnAccount.status
            expiryReason = vpnAccount.expiryReason
            billingCycle = vpnAccount.billingCycle
            paymentGateway = vpnAccount.paymentGateway
        }

        // The expired check runs before the empty check. For example, accounts [expired, active]
        // give UnPaidUser, because only the first status counts. The user built in that branch has
        // blank strings, no credentials and no accounts.
        return if(status == "expired") {
            ConversionResult.Success.UnPaidUser(
                LoggedInUser(
                    isMigrated = true,
                    method = "",
                    firstName = "",
                    lastName = "",
                    uuid = "",
                    vpnCredentials = null,
                    status = "",
                    expiryReason = "",
                    billingCycle = "",
                    paymentGateway = "",
                    vpnAccounts = emptyList(),
                    isUserUnPaid = true,
                    email = "",
                    userPermission = emptyList(),
                    isMAAutoLoginAllowed = false,
                    entity = ""
                )
            )
        } else if(vpnAccounts.isEmpty()) {
            // Reached only when there are no accounts, because the placeholder status "not found"
            // is never "expired".
            ConversionResult.EntityNotFound
        } else {
            // Returned instead of Success, so the caller still has to act on the password before
            // the user counts as logged in.
            ConversionResult.PasswordRequired(LoggedInUser(
                isMigrated = true,
                method = method,
                firstName = firstName,
                lastName = lastName,
                uuid = uuid,
                vpnCredentials = VPNCredentials(username, password),
                status = status,
                expiryReason = expiryReason,
                billingCycle = billingCycle,
                paymentGateway = paymentGateway,
                vpnAccounts = vpnAccounts,
                entity = entity
            ))

        }
    }

}
