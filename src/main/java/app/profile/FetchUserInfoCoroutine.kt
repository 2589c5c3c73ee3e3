/*
 * Collects the profile repository's user-info flow and acts only on successful results, converting
 * the returned user into a logged-in user for the stored workspace. An empty-grants conversion
 * only triggers onEmptyGrantsCallback. A password-required conversion gets the stored VPN
 * credentials attached, is logged in, has its VPN accounts and details refreshed, and then
 * triggers onSuccessCallback. Failed results, a missing user and other conversion outcomes do
 * nothing, and collection continues for as long as the flow emits.
 */
package app.profile

import app.config.VpnUtils
import com.valtavo.core.api.Result
import com.valtavo.core.model.BuildApi
import com.valtavo.core.model.UserResponse

internal suspend fun UserProfileHandler.fetchUserInfo(
    onSuccessCallback: () -> Unit,
    onEmptyGrantsCallback: () -> Unit,
) {
    fusionAuthProfileRepository.userInfo.collect {
        if (it is Result.Success) {
            // A missing user or email yields an empty string here, and that string is passed to
            // login.
            val email = it.data.user?.email ?: ""
            val entityGrants = it.data.entity_grants
            val type = it.data.type
            // The flag is looked up by the version extracted from the build's version name; with
            // no flag for that version, multiple workspaces count as enabled.
            val multipleWorkspacesEnabled = userManager.persistenceStorage.assetsConfig.multipleWorkspaces
                .getMultipleWorkspacesFlag(VpnUtils.extractVersion(BuildApi.VERSION_NAME))?.isEnabled ?: true

            val workspace = userManager.persistenceStorage.authConfiguration.workspace
            val loggedInUserResult: UserResponse.ConversionResult? = it.data.user?.convertToLoggedInUser(
                "", entityGrants, workspace, type, multipleWorkspacesEnabled, true, true,
            )

            // A null result (no user in the response) falls into the empty else branch, like any
            // other outcome.
            when (loggedInUserResult) {
                is UserResponse.ConversionResult.EmptyEntityGrants -> {
                    onEmptyGrantsCallback()
                }
                is UserResponse.ConversionResult.PasswordRequired -> {
                    // The stored credentials replace the converted ones; each part is null when no
                    // credentials are stored.
                    val loggedInUser2 = loggedInUserResult.loggedInUser.copy(
                        atomCredentials = UserResponse.VPNCredentials(
                            userManager.persistenceStorage.vpnCredentials?.username,
                            userManager.persistenceStorage.vpnCredentials?.password,
                        ),
                    )
                    // Login runs first, then account update and refresh, and onSuccessCallback
                    // runs only after all three.
                    userManager.login(
                        false,
                        email,
                        loggedInUser2,
                        false,
                    )
                    userManager.updateVpnAccounts(loggedInUser2.userPermission)
                    refreshUserDetails(loggedInUser2)
                    onSuccessCallback()
                }
                else -> {}
            }
        }
    }
}
