/*
 * Drives the login screen: it signs a user in through a gateway head request and a profile fetch,
 * then fetches a VPN account's password, decrypts it and stores it before the session starts.
 * Results reach the UI through a login state stream that moves through Loading, error and
 * subscription-found states, and failed password fetches are also sent to analytics with a code
 * and message. fetchPasswordFlow is the hub: onFetchPasswordRequested, selectVpnAccount and,
 * through it, switchWorkspace all feed it, and its success path ends in onPasswordFetched.
 * Switching accounts logs the current session out and signs in again two seconds later on the main
 * looper.
 */
package com.valtavo.ui.auth.login

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.RsaDecryptor
import app.dialogs.MainActivity
import app.firestore.FirestoreManager
import kotlinx.coroutines.CoroutineScope
import app.login.HeadRequestForGatewayJob
import app.preferences.AppState
import app.profile.UserProfileHandler
import app.widget2.SingleEventLiveData
import analytics.EventTracker
import com.valtavo.core.api.Result
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository
import com.valtavo.core.data.experiment.UserExperiments
import com.valtavo.core.data.login.LoginRepository
import com.valtavo.core.model.AccountInfo
import com.valtavo.core.model.FusionAuthMethod
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.UserResponse
import com.valtavo.core.util.ApiException
import notification.PushNotificationHandler
import kotlinx.coroutines.launch
import rating.UserSession
import retrofit2.HttpException
import java.util.Timer

/**
 * Several collaborators are public properties rather than private, so code that receives this
 * ViewModel, such as HeadRequestForGatewayJob and FetchUserInfoCoroutine, can reach them.
 */
class LoginViewModel(
    @JvmField val context: Context,
    val userManager: UserSession,
    val analytics: EventTracker,
    private val loginRepository: LoginRepository,
    private val cipher: RsaDecryptor,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val pushNotificationHandler: PushNotificationHandler,
    @JvmField val userProfileHandler: UserProfileHandler,
    private val userExperiments: UserExperiments,
    @JvmField val authRepository: AuthRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val firestoreManager: FirestoreManager,
    @JvmField val persistenceStorage: AppState,
) : ViewModel() {

    private val timer = Timer()

    override fun onCleared() {
        // Timer.cancel ends the timer's background thread and drops any scheduled tasks, so none
        // of them run after the ViewModel is cleared.
        timer.cancel()
        super.onCleared()
    }

    private val loginLiveData: MutableLiveData<Result<AccountInfo>?> =
        MutableLiveData<Result<AccountInfo>?>()

    /**
     * Read-only view of loginLiveData, so observers can watch results but cannot post into it.
     */
    val resultLiveData: LiveData<Result<AccountInfo>?> = loginLiveData

    private val _message = MutableLiveData<String>()

    private val _loading = MutableLiveData<Boolean>()

    /**
     * Every login state change in this class is written here; loginState exposes this same object
     * to the view.
     */
    private val _loginState = SingleEventLiveData<LoginUiState>()
    @JvmField val loginState = _loginState

    private val _timerResName = MutableLiveData<Int>()
    val timerResName: LiveData<Int> = _timerResName

    val progressBar = ObservableBoolean(false)
    val opacityLevel = ObservableField<Float>()

    /**
     * The callback runs once the head request returns, whether it succeeded or not, on
     * viewModelScope's main dispatcher.
     */
    fun checkHeadRequest(callBack: () -> Unit) {
        viewModelScope.launch {
            val result = authRepository.callHeadRequest()
            if (result is Result.Success) {
                callBack.invoke()
            } else {
                callBack()
            }
        }
    }

    fun fetchPasswordFlow(
        usernameOrEmail: String,
        loggedInUser: LoggedInUser,
        switchAccount: Boolean,
        singleVpnAccount: Boolean,
        method: FusionAuthMethod,
    ) {

        // This runs before the lookup, so the lookup uses the entered name: with a stored name "b"
        // and an entered "a", the query is for "a". The safe call makes it a no-op when the user
        // has no VPN credentials.
        if (!singleVpnAccount) {
            // When multiple credentials are found, keep the entered username on the VPN credentials
            loggedInUser.vpnCredentials?.username = usernameOrEmail
        }

        // Fetch the password from the respective entity using the uuid and username
        viewModelScope.launch(dispatcherProvider.io) {
            // The flow is collected on the io dispatcher to keep repository work off the main
            // thread, and each emission is relaunched on main because LiveData value writes must
            // happen there.
            loginRepository.getAccountInfo(
                uuid = loggedInUser.uuid,
                username = loggedInUser.vpnCredentials?.username ?: "",
                workspace = loggedInUser.entity
            ).collect { result ->
                viewModelScope.launch(dispatcherProvider.main) {
                    // A single collection can emit several results, so Loading may arrive before
                    // the final Success or Error.
                    when (result) {
                        is Result.Success -> {
                            try {
                                // For a first sign-in the user is rebuilt for the chosen VPN
                                // account, and the name is resolved per case: one account gives
                                // the stored credential username, several give the entered name.
                                // Missing permissions become an empty list.
                                if (!switchAccount) {
                                    if (!singleVpnAccount) {
                                        // Only the several-credentials case is tracked, with the
                                        // method passed as its toString text.
                                        analytics.trackMultipleCredentialsFoundEvent(
                                            usernameOrEmail, method.toString()
                                        )
                                    }
                                    onPasswordFetched(
                                        success = result,
                                        loggedInUser = loggedInUser.createLoggedInUserForVpnAccount(
                                            vpnUsername = if (singleVpnAccount) loggedInUser.vpnCredentials?.username
                                                ?: "" else usernameOrEmail,
                                            userPermission = loggedInUser.userPermission ?: emptyList()
                                        ),
                                        usernameOrEmail = if (singleVpnAccount) loggedInUser.vpnCredentials?.username
                                            ?: "" else usernameOrEmail,
                                        switchAccount = false
                                    )
                                } else {
                                    // Switch path: the current session is logged out first, and
                                    // the sign-in runs 2000 ms later with the original
                                    // loggedInUser, not a rebuilt one as in the first-sign-in
                                    // branch.
                                    if (switchAccount) {
                                        // Log out
                                        userManager.logout()
                                    }

                                    // Introduce a 2-second delay before executing this block
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        // The delayed runnable runs after the outer try has
                                        // already returned, so it needs its own catch to route
                                        // decrypt or login failures to handleLoginError.
                                        try {
                                            onPasswordFetched(
                                                success = result,
                                                loggedInUser = loggedInUser,
                                                usernameOrEmail = usernameOrEmail,
                                                switchAccount = true
                                            )
                                        } catch (exception: Exception) {
                                            handleLoginError(
                                                usernameOrEmail = usernameOrEmail,
                                                loggedInUser = loggedInUser,
                                                exception = exception
                                            )
                                        }
                                    }, 2000) // 2000 milliseconds = 2 seconds
                                }
                            } catch (exception: Exception) {
                                handleLoginError(
                                    usernameOrEmail = usernameOrEmail,
                                    loggedInUser = loggedInUser,
                                    exception = exception
                                )
                            }
                        }

                        is Result.Loading -> {
                            // Progress stays shown until a later emission replaces this state with
                            // a result or an error.
                            _loginState.value = LoginUiState.Loading.INSTANCE
                        }

                        is Result.Error -> {
                            handleLoginError(
                                usernameOrEmail = usernameOrEmail,
                                loggedInUser = loggedInUser,
                                exception = result.exception
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a failed password fetch to both the UI and analytics. The UI state carries only an
     * ApiException's code, else -1, while analytics also reads the status of a retrofit
     * HttpException. For example, an HttpException with status 401 gives the state -1 and
     * analytics 401.
     */
    private fun handleLoginError(
        usernameOrEmail: String,
        loggedInUser: LoggedInUser,
        exception: Exception,
    ) {
        val message = exception.message ?: ""
        val code = if (exception is ApiException) exception.code else -1
        _loginState.value = LoginUiState.LoginError.FetchAccountInfoError(message, code)
        // The VPN credential username is reported next to the entered name, or "" when there are
        // no credentials.
        val username = loggedInUser.vpnCredentials?.username ?: ""
        if (exception is ApiException) {
            analytics.trackLogin(
                exception.code, usernameOrEmail, username,
                loggedInUser.method, exception.message ?: ""
            )
        } else if (exception is HttpException) {
            analytics.trackLogin(
                exception.code(), usernameOrEmail, username, loggedInUser.method,
                exception.message()
            )
        } else {
            analytics.trackLogin(
                -1, usernameOrEmail, username, loggedInUser.method, exception.message
                    ?: ""
            )
        }
    }

    /**
     * Decryption comes first, so if it throws, nothing has been stored and the session is
     * unchanged. The exception reaches the caller's catch and then handleLoginError.
     */
    private fun onPasswordFetched(
        success: Result.Success<AccountInfo>,
        loggedInUser: LoggedInUser,
        usernameOrEmail: String,
        switchAccount: Boolean
    ) {
        val password = cipher.decrypt(success.data.secret)
        loggedInUser.vpnCredentials?.password = password

        // Store the decrypted credentials
        val vpnCredentials = UserResponse.VPNCredentials(loggedInUser.getUserName(), password)
        persistenceStorage.vpnCredentials = vpnCredentials

        userManager.login(false, usernameOrEmail, loggedInUser, false)
        // A null account list is replaced with an empty one.
        userManager.updateVpnAccounts(loggedInUser.vpnAccounts.orEmpty())

        // An account switch emits no subscription state and skips the profile refresh, since both
        // happen only on a first sign-in.
        if (!switchAccount) {
            _loginState.value =
                LoginUiState.SubscriptionState.SubscriptionFound.SingleSubscription(loggedInUser)
        }

        // Call user profile only after login is successful
        if (!switchAccount) {
            userProfileHandler.refreshUserDetails(loggedInUser)
        }
    }

    fun loginWithFusionAuth(
        method: FusionAuthMethod.FALogin,
    ) {
        // The retry event is tracked on every call, before the head request starts.
        analytics.trackRetryFetchUserDetailsEvent()
        // Runs the gateway head request and continues through the callback
        viewModelScope.launch { HeadRequestForGatewayJob(this@LoginViewModel) { fetchUserInfo(method) }.execute() }
    }

    /**
     * This is a two-step chain. GenerateAccessToken shows Loading and, once a non-null token
     * response arrives, re-enters with a default GetUserInfo; a null response dismisses the login
     * instead.
     */
    fun handleAuthResult(result: LoginEffect) {
        when (result) {
            is LoginEffect.GenerateAccessToken -> {
                _loginState.value = LoginUiState.Loading.INSTANCE
                authRepository.generateAccessToken(result.authData) { response, _ ->
                    if (response != null) handleAuthResult(LoginEffect.GetUserInfo())
                    else _loginState.value = LoginUiState.LoginError.Dismissed.INSTANCE
                }
            }

            is LoginEffect.GetUserInfo -> {
                // This runs the same head-request-then-fetch chain as loginWithFusionAuth, but
                // without the analytics event.
                viewModelScope.launch { HeadRequestForGatewayJob(this@LoginViewModel) { fetchUserInfo(result.method) }.execute() }
            }
        }
    }

    /**
     * Passes the effect's fields unchanged into fetchPasswordFlow.
     */
    fun onFetchPasswordRequested(effect: LoginFlow.FetchPasswordFlow) {
        fetchPasswordFlow(
            usernameOrEmail = effect.usernameOrEmail,
            loggedInUser = effect.loggedInUser,
            switchAccount = effect.switchAccount,
            singleVpnAccount = effect.singleVpnAccount,
            method = effect.method,
        )
    }

    /**
     * Fetches the user's profile after the gateway head request; the result goes through
     * FetchUserInfoResultCoroutine.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchUserInfo(method: FusionAuthMethod) {
        // Each call launches a new coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared. The FetchUserInfoCoroutine object is itself passed as the launch
        // block.
        viewModelScope.launch(block = FetchUserInfoCoroutine(this, method, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The signed-in user is leaving for the dashboard: their speed-test experiment group, which
     * needs a registered user, is looked up and registered now.
     */
    fun navigateToDashboard() {
        userExperiments.getUserGroupForSpeedTestAndRegister()
    }

    fun trackUserLogin(option: String) {
        val user = userManager.getRegisteredUser()
        // The name falls back to "" when no user is registered, so the event is still sent.
        val userName = user?.getUserName() ?: ""
        analytics.trackFetchPasswordPopupEvent(option, userName)
    }

    fun trackScreenView() {
        analytics.trackLoginClickEvent()
    }

    fun trackRefreshTokenAction(
        action: String,
        errorCode: Int,
        errorMessage: String,
        errorType: String,
    ) {
        // The token itself is never sent to analytics, only whether one exists
        val refreshToken =
            if (userManager.getRefreshToken() != null) "Refresh token available" else "Refresh token not available"
        // In this call the error code comes before the action, the reverse of this method's
        // parameter order.
        analytics.trackUserRefreshTokenEvent(errorCode, action, errorMessage, errorType, refreshToken)
    }

    fun openFaWebpage() {
        // Records the tap with the last workspace domain that signed in successfully.
        val workSpace = authRepository.getLastSuccessDomainFAWebpage()
        analytics.trackSwitchWorkspaceTapEvent(workSpace)
    }

    /** Refreshes the signed-in user's details (configuration, gateways, dedicated IP) after a subscription is found. */
    fun updateSubscriptionDetail() {
        // Does nothing when no user is registered.
        userManager.getRegisteredUser()?.let { userProfileHandler.refreshUserDetails(it) }
    }

    /** Loads the signed-in user's account again, as after a failed fetch. */
    fun getCachedData() {
        fetchUserInfo(FusionAuthMethod.FAAlreadyLogin)
    }

    /** Logs the user out of the session and the VPN, clears the screens' preferences, then calls [onLoggedOut]. */
    fun logout(activity: MainActivity, onLoggedOut: () -> Unit) {
        // Preferences are cleared before the session logout, and the callback runs last, after
        // both.
        activity.clearPreferences()
        userManager.logout()
        onLoggedOut()
    }

    /** Switches the signed-in user to their VPN account [accountId] (its hosting id). */
    fun switchWorkspace(accountId: Long, onStarted: () -> Unit) {
        // onStarted runs right away, even when no user is registered or the id matches nothing,
        // and before the asynchronous password fetch finishes.
        userManager.getRegisteredUser()?.let { selectVpnAccount(it, accountId, switchAccount = true) }
        onStarted()
    }

    /**
     * Fetches the password of [loggedInUser]'s VPN account [accountId] and signs in with it; a
     * [switchAccount] logs the current account out first. Unknown ids do nothing.
     */
    fun selectVpnAccount(loggedInUser: LoggedInUser, accountId: Long, switchAccount: Boolean) {
        // hostingId is text, so "42" matches 42 while a non-numeric id never matches. The first
        // match wins.
        val account = loggedInUser.vpnAccounts?.firstOrNull { it.hostingId.toLongOrNull() == accountId } ?: return
        // singleVpnAccount is false, so the account's username replaces the user's VPN credential
        // username before the fetch.
        fetchPasswordFlow(account.username, loggedInUser, switchAccount, false, FusionAuthMethod.FAAlreadyLogin)
    }

    fun openFaSupportPage() {
        // Uses the same domain lookup as openFaWebpage, but tracks it as a web view event.
        val workSpace =  authRepository.getLastSuccessDomainFAWebpage()
        analytics.trackLoginWebViewEvent(workSpace)
    }
}
