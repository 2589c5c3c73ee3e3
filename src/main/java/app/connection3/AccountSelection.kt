package app.connection3

import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.UserResponse

/** Account events a connecting screen reacts to. */
sealed class AccountSelection {
    /** The user has several VPN accounts: let them pick one. */
    data class AccountsChanged(val accounts: List<UserResponse.VpnAccount>) : AccountSelection()

    /** The registered user has no stored VPN password. */
    data class PasswordMissing(val registeredUser: LoggedInUser) : AccountSelection()

    /** A referral (free-trial) code from a deep link. */
    data class ReferralOffer(val code: String) : AccountSelection()
}
