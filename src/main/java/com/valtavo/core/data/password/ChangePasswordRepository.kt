/*
 * Refreshes the registered user's VPN password from the account-info endpoint and retries on
 * failure. getAccountInfo launches an IO coroutine, collects the login repository's flow, decrypts
 * the returned secret and logs the user in again with it. Errors call getAccountInfo again while
 * retryCount allows. Once retries run out, the stored user is flagged, a local broadcast asks for
 * the change-password dialog, and the failure goes to analytics.
 */
package com.valtavo.core.data.password

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.config.RsaDecryptor
import com.valtavo.core.api.Result
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.login.LoginRepository
import com.valtavo.core.model.FusionAuthMethod
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.util.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import rating.UserSession

class ChangePasswordRepository(
    private val context: Context,
    val dispatcherProvider: CoroutinesDispatcherProvider,
    private val loginRepository: LoginRepository,
    private val userManager: UserSession,
    private val decryptKey: RsaDecryptor,
    private val analytics: EventTracker

) {
    /**
     * Counts retries since the last successful fetch. A success resets it, so each run of
     * failures gets up to three retries.
     */
    private var retryCount = 0

    // Marks the stored user as having a changed password and asks the UI to show the dialog
    private fun broadCaseChangePassword(){
        val user = userManager.getRegisteredUser()
        user?.let {
            (user as LoggedInUser).isPasswordChanged = true
            // The flag is persisted by re-serializing the whole user with the session's Gson and
            // overwriting the registered_user entry.
            val userJson = userManager.gson.toJson(user)
            userManager.storage.setString("registered_user", userJson)
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("action_change_password_dialog"))
        }
    }

    /**
     * An ApiException contributes its code, any other exception is reported as -1, and a null
     * message becomes an empty string.
     */
    private fun fetchAccountInfoFailed(username: String, authenticationMethod: String, e: Exception) {
        if (e is ApiException) {
            analytics.trackLogin(
                e.code,
                "change-password",
                username,
                authenticationMethod,
                e.message ?: ""
            )
        } else {
            analytics.trackLogin(
                -1,
                "change-password",
                username,
                authenticationMethod,
                e.message ?: ""
            )
        }
    }

    fun getAccountInfo() {
        val user = userManager.getRegisteredUser()

        if (user != null) {
            // Each call, every retry included, launches a fresh coroutine on its own scope, so a
            // retry does not wait for the flow that triggered it.
            CoroutineScope(dispatcherProvider.io).launch {
                val username =  user.vpnCredentials?.username ?: ""
                val uuid =  user.uuid

                loginRepository.getAccountInfo(uuid, username, user.entity).collect { response ->

                    if (response is Result.Success) {
                        retryCount = 0
                        // The secret arrives encrypted and is decrypted through decryptKey before
                        // replacing the password on the in-memory user.
                        val secret = decryptKey.decrypt(response.data.secret)
                        user.vpnCredentials?.password = secret
                        userManager.login(false, username, user, false)

                    } else if (response is Result.Error) {
                        // Retry up to three times before giving up
                        if (retryCount < 3) {
                            // Failures seen with retryCount at 0, 1 and 2 each trigger another
                            // call. The fourth consecutive failure, at retryCount 3, reaches the
                            // else branch, so there are four attempts in all.
                            retryCount++
                            getAccountInfo()
                        }else{
                            // retryCount is not reset here, so after giving up, a later call goes
                            // straight to this branch on its first error until a success resets
                            // it.
                            broadCaseChangePassword()
                            fetchAccountInfoFailed(username,
                                FusionAuthMethod.FAAlreadyLogin.toString(), response.exception)

                        }
                    }

                }
            }
        }

    }


}
