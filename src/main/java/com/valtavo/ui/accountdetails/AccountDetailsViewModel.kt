/*
 * Turns the stored signed-in user, app state and remote asset config into the ordered rows of the
 * account details screen, and hands out the user's VPN accounts on request. buildRows switches on
 * the event. GetUserInfoEvent posts the account list into a single-event LiveData. Reset clears
 * and refills rows in display order (email, first name, last name, optional workspace, optional
 * gateway teams, expiry), and may log an expiry analytics event. rows is a plain list that sends
 * no change notice, so callers read it after Reset returns.
 */
package com.valtavo.ui.accountdetails

import android.content.Context
import com.valtavo.core.atom.Atom
import app.config.VpnUtils
import notification.NotificationHelper
import app.preferences.AppState
import app.profile.UserProfileHandler
import app.widget2.SingleEventLiveData
import analytics.EventTracker
import analytics2.AppEvent
import app.firestore.FirestoreManager
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.Result
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.switchworkspace.SwitchWorkspaceAuthTokenRepository
import com.valtavo.core.model.AccountDetailsRowModel
import com.valtavo.core.model.BuildApi
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.UserProfileResponse
import com.valtavo.core.model.UserResponse
import rating.UserSession
import viewmodel.BaseViewModel
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale

class AccountDetailsViewModel(
    val appContext: Context,
    userManager: UserSession,
    atom: Atom,
    analytics: EventTracker,
    notificationHelper: NotificationHelper,
    userProfileHandler: UserProfileHandler,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    firestoreManager: FirestoreManager,
    val storage: AppState,
    val workspaceTokenRepository: SwitchWorkspaceAuthTokenRepository,

) :
    BaseViewModel(
        analytics,
        atom,
        firestoreManager,
        notificationHelper,
        userManager
    ) {

    /**
     * GetUserInfoEvent always posts Success here, with an empty list when no user or VPN accounts
     * are stored.
     */
    val vpnAccountsResult = SingleEventLiveData<Result<List<UserResponse.VpnAccount>>>()


    /**
     * Reset clears this before adding, so calling it again rebuilds the rows rather than
     * duplicating them.
     */
    val rows = ArrayList<AccountDetailsRowModel>()

    /** The VPN status source of the account screen's checks. */
    @JvmField
    val vpnManager: Atom = atom

    /** The signed-in user whose details the screen shows; null until one is stored. */
    fun getUserInfo(): LoggedInUser? = getLoggedInUser()

    fun buildRows(event: AccountDetailsEvent) {

        when (event) {
            // Switching user offers the signed-in user's VPN accounts to pick from.
            is AccountDetailsEvent.GetUserInfoEvent -> {
                vpnAccountsResult.value = Result.Success(getLoggedInUser()?.vpnAccounts.orEmpty())
            }
            is AccountDetailsEvent.Reset -> {
                rows.clear()
                val count = getLoggedInUser()?.vpnAccounts?.size
                if(count!= null && count > 1) {
                }
                val logins = getLoggedInUser()
                val profileData: UserProfileResponse? = logins?.profileData


                // Email is passed through as-is and may be null, unlike the name rows below, which
                // fall back to empty strings.
                rows.add(
                    AccountDetailsRowModel(
                        label = appContext.getString(R.string.email),
                        value = getLoggedInUser()?.email,
                        minimumIndependentRow = true
                    )
                )

                rows.add(
                    AccountDetailsRowModel(
                        label = appContext.getString(R.string.user_first_name),
                        value = getLoggedInUser()?.firstName.orEmpty(),
                        minimumIndependentRow = true
                    )
                )

                rows.add(
                    AccountDetailsRowModel(
                        label = appContext.getString(R.string.user_last_name),
                        value = getLoggedInUser()?.lastName.orEmpty(),
                        minimumIndependentRow = true
                    )
                )

                // The workspace row shows when no flag exists for this app version or when the
                // flag is enabled; only a present, disabled flag hides it.
                val switchWsAsset = storage.assetsConfig.multipleWorkspaces.getMultipleWorkspacesFlag(VpnUtils.extractVersion(BuildApi.VERSION_NAME))
                if(switchWsAsset == null || switchWsAsset.isEnabled)
                rows.add(
                    AccountDetailsRowModel(
                        label = "Workspace",
                        value = storage.authConfiguration.workspace,
                        actionLabel = appContext.getString(R.string.switch_workspace),
                        actionRequired = true,
                        minimumIndependentRow = true,
                        linkTitle = appContext.getString(R.string.switch_workspace)
                    )
                )

                val currentGateway = storage.gateways
                val teams = currentGateway?.teams
                // The gateway row needs both the session's gateway check and stored teams, and it
                // carries just the team names.
                if (userManager.hasGateway() && teams != null) {
                    val gatewayNames = teams.map { it.name }
                    rows.add(AccountDetailsRowModel(isGatewayInfoRow = true, gatewayNames = gatewayNames))
                }

                // Falls back to the raw expiry value when it cannot be parsed as a date
                val expiryDate: String = try {
                    // Only the first VPN account's expiry is used. It is parsed as an ISO zoned
                    // date-time and shown as the day, the full month name in the default locale,
                    // and a four-digit year. With no user or account, toString yields the text
                    // "null", parsing throws, and the catch turns the missing value into an empty
                    // string.
                    val formatter = DateTimeFormatter.ofPattern("dd-MMMM-yyyy")
                    ZonedDateTime.parse(getLoggedInUser()?.vpnAccounts?.firstOrNull()?.expiryDate.toString()).format(formatter)
                } catch (ex: Exception) {
                    getLoggedInUser()?.vpnAccounts?.firstOrNull()?.expiryDate?.toString().orEmpty()
                }
                rows.add(
                        AccountDetailsRowModel(
                                label = appContext.getString(R.string.expires_on),
                                value = expiryDate,
                                minimumIndependentRow = true
                        )
                )

                // Either of two cases triggers the event. One is an expired status, compared
                // trimmed and lowercased. The other is a manual-renewal case: auto-recurring is 0
                // or missing, a renewal invoice was generated, the status is exactly "active", and
                // there is no grace period. So " Expired " matches, but "Active" fails the second
                // test.
                if (profileData?.status?.trim()?.lowercase(Locale.getDefault()) == "expired" ||
                    ((profileData?.paymentGateway?.autoRecurring ?: 0) == 0 && profileData != null && profileData.renewalInvoiceGenerated == 1 && profileData.status == "active" && !userManager.hasGracePeriod())) {
                    getLoggedInUser()?.let {
                        // The event carries the raw status, or an empty string when none is
                        // stored.
                        val accountStatus = it.profileData?.status ?: ""
                        analytics.trackEvent(AppEvent.ViewExpiryMessageEvent(accountStatus))
                    }
                }

            }
        }
    }
}
