package com.valtavo.core.data.authenticate.fusionauth

import android.content.Context
import android.net.Uri
import app.preferences.AppState
import app.preferences.PlainPreferences
import app.util.AppUtils
import authflow.AuthData
import authflow.EndSessionRequest
import authflow.MapUtils
import authflow.StateGenerator
import com.valtavo.core.data.authenticate.oauth.AccessTokenLocalDataSource
import com.valtavo.core.model.AccessToken
import com.valtavo.core.model.expireAt
import com.valtavo.core.worker.AccessTokenWorker
import logging.Logger2
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.json.JSONException
import java.util.Collections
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
        if (accessTokenLocalDataSource.timeFiveMinuteBeforeAccessTokenExpiry > 0) {
            AccessTokenWorker.schedule(
                context,
                accessTokenLocalDataSource.timeFiveMinuteBeforeAccessTokenExpiry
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

            // Decided from the in-memory state, not from authState. On logout that is still the
            // state held before the stored copy was removed.
            val expirable = if (!getCurrent().a.isNullOrEmpty()) {
                // Access token from the last token response, else from the authorization response
                val accessToken = getCurrent().let {
                    // When g is set, no token is taken and the value falls back to an empty
                    // string.
                    if (it.g == null)
                        it.e?.accessToken ?: it.d?.authorizationCode
                    else
                        null
                } ?: ""
                val token = AccessToken(
                    accessToken,
                    AUTH_STATE_DURATION_SESSION,
                    "Bearer",
                    getCurrent().a ?: ""
                )
                // A null authState, or one with no expiry, falls back to now plus one hour. For
                // example, now = 1,000,000 ms gives 1,000,000 + 3,600,000 = 4,600,000 ms.
                val expirationTime: Long = authState?.let { state ->
                    if (state.g == null) {
                        val tokenResponse = state.e
                        val authResponse = state.d
                        if (tokenResponse != null && tokenResponse.accessToken != null)
                            tokenResponse.accessTokenExpirationTime
                        else if (authResponse != null && authResponse.authorizationCode != null)
                            authResponse.tokenExpirationTime
                        else
                            null
                    } else {
                        null
                    }
                } ?: (System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(
                    AUTH_STATE_DURATION_SESSION.toLong()))
                token.expireAt(Date(expirationTime))
            } else {
                // No refresh token in the auth state: keep the stored token's values
                val storedToken = accessTokenLocalDataSource.getAccessToken()
                // With nothing stored, both tokens are empty and expiry falls back to now plus one
                // hour.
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
            // Prefers the configuration of the authorization request and falls back to c.
            if (it.d != null) it.d.request.configuration else it.c
        }
        if (configuration != null) {
            try {
                val state = StateGenerator.generate()
                // Checks run only for non-null values, so a null state or hint still reaches the
                // request.
                if (state != null) {
                    AppUtils.checkNonEmpty("state must not be empty", state)
                }
                val idTokenHint = getCurrent().let {
                    if (it.g == null)
                        it.e?.idToken ?: it.d?.idToken
                    else
                        null
                }
                if (idTokenHint != null) {
                    AppUtils.checkNonEmpty("idTokenHint must not be empty", idTokenHint)
                }
                // post-logout URI which returns the user to the app
                val postLogoutRedirectUri = Uri.parse("exampleapp://home")
                // Extra parameters are copied into an unmodifiable map, so later changes to
                // additionalParam do not reach the request.
                return EndSessionRequest(
                    configuration,
                    idTokenHint,
                    postLogoutRedirectUri,
                    state,
                    null,
                    Collections.unmodifiableMap(
                        HashMap(
                            MapUtils.toStringMap(
                                additionalParam,
                                EndSessionRequest.additionalParamsKey
                            )
                        )
                    )
                )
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
        // Clears only the stored JSON. The instance held in currentAuthState is not reset.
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
        if (ex != null) {
            // Other exception types are not recorded, but the state is still persisted by replace.
            if (ex.type == AuthorizationException.TYPE_OAUTH_AUTHORIZATION_ERROR) {
                current.g = ex
            }
        } else {
            // A new authorization clears c, e, a and g, so nothing from an earlier exchange
            // survives.
            current.d = response
            current.c = null
            current.e = null
            current.a = null
            current.g = null
            // Falls back to the request's scope when the response has none.
            current.b =
                if (response?.scope != null) response.scope else response?.request?.scope
        }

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

        // A pending g is logged and cleared before the new result is applied.
        val authException = current.g
        if (authException != null) {
            Logger2.warn(
                "AuthState.update should not be called in an error state (%s)" +
                        ", call updatewith the result of the fresh authorization response first",
                authException
            )
            current.g = null
        }

        if (ex != null) {
            if (ex.type == AuthorizationException.TYPE_OAUTH_TOKEN_ERROR) {
                current.g = ex
            }
        } else {
            current.e = response
            // Scope and a are overwritten only when the response supplies them, so a response
            // without a refresh token keeps the previous one.
            if (response?.scope != null) {
                current.b = response.scope
            }
            if (response?.refreshToken != null) {
                current.a = response.refreshToken
            }
        }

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
