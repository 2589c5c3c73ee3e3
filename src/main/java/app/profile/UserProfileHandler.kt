/*
 * Launches background refreshes of the signed-in user's data from several repositories and writes
 * each successful result into the user session and its storage. Every job runs in the handler's
 * own scope on the IO dispatcher, so callers return at once and nothing waits for a result. The
 * session's flags for registration, gateway and dedicated IP decide which requests are made, and
 * jobs started by the same call are not ordered against each other. Loading results and most error
 * results are ignored, so stored values stay as they were.
 */
package app.profile

import android.content.Context
import com.valtavo.core.api.Result
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.assetsconfig.AssetsConfigRepository
import com.valtavo.core.data.authenticate.fusionauth.FusionAuthProfileRepository
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository
import com.valtavo.core.data.gateway.GatewayRepository
import com.valtavo.core.data.login.LoginRepository
import com.valtavo.core.data.ovpnconfiguration.OVpnConfigurationRepository
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.util.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rating.UserSession
import kotlin.coroutines.CoroutineContext

class UserProfileHandler(
    val context: Context,
    val loginRepository: LoginRepository,
    val gatewayRepository: GatewayRepository,
    val ovpnConfigurationRepository: OVpnConfigurationRepository,
    val userManager: UserSession,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    val fusionAuthProfileRepository: FusionAuthProfileRepository,
    val accessTokenRepository: AccessTokenRepository,
    val assetsConfigRepository: AssetsConfigRepository
) : CoroutineScope {

    /**
     * MainScope supplies a SupervisorJob, so one failing job does not cancel its siblings; adding
     * the IO dispatcher replaces its Main dispatcher, so a launch without an explicit dispatcher
     * still runs off the main thread.
     */
    private val coroutineScope = CoroutineScope(MainScope().coroutineContext + dispatcherProvider.io)
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext


    fun fetchDedicatedIPDetails(loggedInUser : LoggedInUser)  {
        // Without a dedicated IP nothing is requested and the stored value is left untouched; a
        // missing VPN username is sent as an empty string.
        if (userManager.hasDedicatedIp()) {
            launch(dispatcherProvider.io) {
                loginRepository.getDedicatedIPDetails(
                    loggedInUser.vpnCredentials?.username?:"",
                    loggedInUser.uuid,
                    loggedInUser.entity
                )
                    .collect { result ->
                        when (result) {
                            is Result.Loading -> {}
                            is Result.Success -> {
                                // Only a success writes; an error keeps the previously saved
                                // dedicated IP.
                                userManager.saveDedicatedIp(result.data)
                            }
                            is Result.Error -> {}

                        }
                    }
            }
        }
    }
    /**
     * Fetches the assets config in the background at app start; the splash screen does not wait.
     */
    fun getAssetsConfigOnLaunch() {
        launch(dispatcherProvider.io) {
            // Runs as a child of this handler's scope and reaches the repository and storage
            // through the handler's fields.
            AssetsConfigOnLaunchCoroutine(this@UserProfileHandler).execute()
        }
    }

    fun refreshUserDetails(loggedInUser : LoggedInUser) {
        // The profile (status, billing, referral links) is stored on the user as profileData,
        // where the screens read it.
        if (userManager.isRegistered()) {
            launch(dispatcherProvider.io) {
                loginRepository.getUserProfile(loggedInUser.vpnCredentials?.username ?: "", loggedInUser.uuid)
                    .collect { result ->
                        if (result is Result.Success) {
                            // The fetched profile is attached to the current registered user and
                            // the whole user object is serialized back under "registered_user"; if
                            // no user is found, the result is discarded.
                            userManager.getRegisteredUser()?.apply {
                                profileData = result.data
                                userManager.storage.setString("registered_user", userManager.gson.toJson(this))
                            }
                        }
                    }
            }
        }
        if (userManager.isRegistered() && (userManager.hasGateway() || userManager.hasDedicatedIp())) {
            launch(dispatcherProvider.io) {
                // Stops before any request when no registered user is stored; the success branch
                // looks the user up again rather than reusing this lookup.
                userManager.getRegisteredUser() ?: return@launch // current user
                ovpnConfigurationRepository.getOVpnConfiguration("2.0")
                    .collect { result ->
                        when (result) {
                            is Result.Loading -> {}
                            is Result.Success -> {
                                val oVpnConfiguration = result.data
                                val currentUser = userManager.getRegisteredUser()
                                currentUser?.apply {
                                    this.oVpnConfiguration = oVpnConfiguration
                                    val userJson =  userManager.gson.toJson(this)
                                    userManager.storage.setString("registered_user",userJson)
                                    // The configuration is saved twice: inside the user's JSON and
                                    // separately in persistence storage.
                                    userManager.persistenceStorage.setOvpnConfiguration(oVpnConfiguration)
                                }
                            }
                            is Result.Error -> {}
                        }
                    }
            }
        }
        if (userManager.isRegistered() && userManager.hasGateway()) {
            launch(dispatcherProvider.io) {
                gatewayRepository.getGateways(loggedInUser?.uuid ?: "", loggedInUser.vpnCredentials?.username?:"",
                    loggedInUser?.entity ?: "")
                    .collect { result ->
                        when (result) {
                            is Result.Loading -> {}
                            is Result.Success -> {
                                userManager.saveGateways(result.data)
                            }
                            is Result.Error -> {
                                // An ApiException with code 1085 clears the saved gateways, other
                                // ApiException codes keep them, and any exception that is not an
                                // ApiException also clears them.
                                val exception = result.exception
                                if (exception is ApiException) {
                                    if (exception.code == 1085) {
                                        userManager.saveGateways(null)
                                    }
                                } else {
                                    userManager.saveGateways(null)
                                }
                            }
                        }
                    }
            }
        }
        // When the user is not registered or has no dedicated IP, the saved dedicated IP is
        // cleared; otherwise the details are fetched, and fetchDedicatedIPDetails checks
        // hasDedicatedIp once more.
        if (userManager.isRegistered() && userManager.hasDedicatedIp()) {
            fetchDedicatedIPDetails(loggedInUser)
        } else {
            userManager.saveDedicatedIp(null)
        }



    }


}
