package app.viewmodel

import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.UserResponse

/**
 * Account states the home screen reacts to.
 */
sealed class AccountState {
    // The session ended: log out.
    object SessionExpired : AccountState()

    // The user's account data arrived; VPN credentials are set up if none are stored.
    data class UserLoaded(val userResponse: LoggedInUser) : AccountState()

    // The user has several VPN accounts to choose from.
    data class MultipleAccounts(val accounts: List<UserResponse.VpnAccount>) : AccountState()

    // A referral link offering a free trial was opened.
    data class ReferralReceived(val deeplink: String) : AccountState()
}
