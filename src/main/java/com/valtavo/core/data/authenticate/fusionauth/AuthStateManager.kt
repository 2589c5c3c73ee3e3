package com.valtavo.core.data.authenticate.fusionauth

import android.content.Context
import android.net.Uri
import app.preferences.AppState
import app.preferences.PlainPreferences
import app.util.AppUtils
import com.valtavo.core.data.authenticate.oauth.AccessTokenLocalDataSource
import com.valtavo.core.model.AccessToken
import com.valtavo.core.model.expireAt
import com.valtavo.core.worker.AccessTokenWorker
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse as AuthData
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenResponse
import org.json.JSONException
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Keeps one in-memory AuthState in step with the JSON copy stored under KEY_STATE, and mirrors
 * every write into the access-token store.
 */
public class AuthStateManager constructor(
    private val context: Context,
    private val accessTokenLocalDataSource: AccessTokenLocalDataSource,
    private val storage: PlainPreferences,
    private val persistenceStorage: AppState
) {
    /**
     * Reentrant because writeState, while holding it, calls getCurrent, which can call readState
     * and take the lock again.
     */
    private val prefsLock = ReentrantLock()
    private val currentAuthState = AtomicReference<AuthState>()

    /**
     * An empty or unparsable stored value yields a fresh AuthState instead of an error.
     */
    private fun readState(): AuthState {
        prefsLock.withLock {
            val currentState: String = storage.getString(KEY_STATE, "")
            if (currentState.isEmpty()) {
                return AuthState()
            }
            return try {
                AuthState.jsonDeserialize(currentState)
            } catch (ex: JSONException) {
                AuthState()
            }
        }
    }

    /**
     * writeState runs before the set, so getCurrent() inside it still returns the previous
     * instance. The update methods mutate that same instance, so both agree.
     */
    private fun replace(state: AuthState): AuthState {
        writeState(state)
        currentAuthState.set(state)
        return state
    }

    private fun scheduleAccessTokenWorker() {
        // A non-positive value schedules no worker.
        if (accessTokenLocalDataSource.getTimeFiveMinuteBeforeAccessTokenExpiry() > 0) {
            AccessTokenWorker.AccessTokenScheduler.schedule(
                context,
                accessTokenLocalDataSource.getTimeFiveMinuteBeforeAccessTokenExpiry()
            )
        }
    }

    /**
     * Persists the given authorization state and saves the matching access token.
     */
    private fun writeState(authState: AuthState?) {
        prefsLock.withLock {
            if (authState == null) {
                storage.remove(KEY_STATE)
            } else {
                val currentState: String = authState.jsonSerializeString()
                storage.setString(KEY_STATE, currentState)
            }

            // Decided from the in-memory state, not from authState. On logout that is already the
            // reset, empty state.
            val expirable = if (!getCurrent().refreshToken.isNullOrEmpty()) {
                // Access token from the last token response, else from the authorization response
                val accessToken = getCurrent().let {
                    // When an authorization exception is set, no token is taken and the value
                    // falls back to an empty string.
                    if (it.authorizationException == null)
                        it.lastTokenResponse?.accessToken ?: it.lastAuthorizationResponse?.authorizationCode
                    else
                        null
                } ?: ""
                val token = AccessToken(
                    accessToken,
                    AUTH_STATE_DURATION_SESSION,
                    "Bearer",
                    getCurrent().refreshToken ?: ""
                )
                // A null authState, or one with no expiry, falls back to now plus one hour. For
                // example, now = 1,000,000 ms gives 1,000,000 + 3,600,000 = 4,600,000 ms.
                val expirationTime: Long = authState?.let { state ->
                    if (state.authorizationException == null) {
                        val tokenResponse = state.lastTokenResponse
                        val authResponse = state.lastAuthorizationResponse
                        if (tokenResponse != null && tokenResponse.accessToken != null)
                            tokenResponse.accessTokenExpirationTime
                        else if (authResponse != null && authResponse.authorizationCode != null)
                            authResponse.accessTokenExpirationTime
                        else
                            null
                    } else {
                        null
                    }
                } ?: (System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                    AUTH_STATE_DURATION_SESSION.toLong()))
                token.expireAt(Date(expirationTime))
            } else {
                // No refresh token in the auth state: keep the stored token's values, except on logout
                val storedToken = if (authState == null) null else accessTokenLocalDataSource.getAccessToken()
                // With nothing stored, or on logout, both tokens are empty and expiry falls back to
                // now plus one hour.
                AccessToken(
                    storedToken?.accessToken ?: "",
                    AUTH_STATE_DURATION_SESSION,
                    "Bearer",
                    storedToken?.refreshToken ?: "" // Make sure we keep refresh token
                ).expireAt(
                    storedToken?.expiresIn?.toLong()
                        ?: (System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                            AUTH_STATE_DURATION_SESSION.toLong()))
                )
            }
            // Save before scheduling, because the worker delay is read back from
            // accessTokenLocalDataSource.
            accessTokenLocalDataSource.saveAccessToken(expirable)
            scheduleAccessTokenWorker()
        }
    }

    /**
     * Returns null when no configuration is found or building the request throws.
     */
    fun endSessionRequest(): EndSessionRequest? {
        val additionalParam: MutableMap<String, String> = LinkedHashMap()
        additionalParam["client_id"] = persistenceStorage.authConfiguration.appID
        additionalParam["tenantId"] = "YOUR_TENANT_ID"
        val configuration: AuthorizationServiceConfiguration? = getCurrent().let {
            // Prefers the configuration of the authorization request and falls back to the
            // state's own.
            it.lastAuthorizationResponse?.request?.configuration ?: it.authorizationServiceConfiguration
        }
        if (configuration != null) {
            try {
                // The check runs only for a non-null value, so a null hint still reaches the
                // request.
                val idTokenHint = getCurrent().let {
                    if (it.authorizationException == null)
                        it.lastTokenResponse?.idToken ?: it.lastAuthorizationResponse?.idToken
                    else
                        null
                }
                if (idTokenHint != null) {
                    AppUtils.checkNonEmpty("idTokenHint must not be empty", idTokenHint)
                }
                // post-logout URI which returns the user to the app
                val postLogoutRedirectUri = Uri.parse("exampleapp://home")
                // The builder draws a random state and copies the extra parameters into an
                // unmodifiable map, so later changes to additionalParam do not reach the request.
                return EndSessionRequest.Builder(configuration)
                    .setIdTokenHint(idTokenHint)
                    .setPostLogoutRedirectUri(postLogoutRedirectUri)
                    .setAdditionalParameters(additionalParam)
                    .build()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
        return null
    }

    /**
     * Returns the current [AuthState] held by this [AuthStateManager].
     */
    fun getCurrent(): AuthState {
        currentAuthState.get()?.let {
            return it
        }

        // Several threads may race to initialize the state; the first stored value wins.
        var freshState = readState()
        // If another thread stored a state first, adopt it and drop the one just read. The loop
        // repeats only if the reference is null again.
        while (!currentAuthState.compareAndSet(null, freshState)) {
            val existing = currentAuthState.get()
            if (existing != null) {
                freshState = existing
                break
            }
        }
        return freshState
    }

    fun logout() {
        // Clears the stored JSON and resets the instance held in currentAuthState.
        currentAuthState.set(AuthState())
        writeState(null)
    }

    /**
     * Updates the current authorization state based on the result of an authorization request.
     */
    fun updateAfterAuthorization(
        response: AuthData?,
        ex: AuthorizationException?
    ): AuthState {
        val current: AuthState = getCurrent()
        // Rejects calls where both arguments, or neither, are non-null.
        AppUtils.checkArgumentWithMessage(
            "exactly one of authResponse or authException should be non-null",
            ((ex != null) xor (response != null))
        )
        // An OAuth authorization error is recorded; other exception types are not, but the state
        // is still persisted by replace. A new authorization clears the configuration, the token
        // response, the refresh token and the exception, so nothing from an earlier exchange
        // survives, and the scope falls back to the request's when the response has none.
        current.update(response, ex)

        return replace(current)
    }

    /**
     * Updates the current authorization instance based on the result of a token request.
     */
    fun updateAfterTokenResponse(
        response: TokenResponse?,
        ex: AuthorizationException?
    ): AuthState {
        val current: AuthState = getCurrent()

        AppUtils.checkArgumentWithMessage(
            "exactly one of tokenResponse or authException should be non-null",
            (response == null) xor (ex == null)
        )

        // A pending authorization exception is logged and cleared before the new result is
        // applied. Scope and refresh token are overwritten only when the response supplies them,
        // so a response without a refresh token keeps the previous one.
        current.update(response, ex)

        return replace(current)
    }

    companion object {
        private const val KEY_STATE = "app_android_state"
        /**
         * In seconds, so one hour.
         */
        private const val AUTH_STATE_DURATION_SESSION = 3600
    }
}
