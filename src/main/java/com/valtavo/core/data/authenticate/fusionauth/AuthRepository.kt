/*
 * Builds the browser intents for the authorization-code flow (login, registration, workspace
 * switching and logout) with AppAuth's AuthorizationService, and exchanges the returned code for
 * tokens. Endpoint URLs are read from DomainProvider each time a request is built, so they follow
 * whatever domain the provider returns at that moment. AuthStateManager holds the shared auth
 * state: generateAccessToken records the authorization response before the exchange and the token
 * response before the caller sees it. Device authorization is served from the local data source
 * when stored, otherwise fetched remotely and cached with an expiry.
 */
package com.valtavo.core.data.authenticate.fusionauth

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.valtavo.core.api.Result
import com.valtavo.core.data.domainfronting.DomainProvider
import com.valtavo.core.model.BuildApi
import com.valtavo.core.model.DeviceAuthorizeResponse
import com.valtavo.core.model.expireAt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import app.preferences.AppState

import app.util.AppUtils

import app.config.ServerConfig
import app.config.VpnUtils

import java.io.IOException

import net.openid.appauth.AuthorizationRequest as AuthRequest
import net.openid.appauth.AuthorizationResponse as AuthData
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenRequest

import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

import app.util.AppUtils.Companion.normalizeBaseUrl

class AuthRepository(
    private val context: Context,
    private val authStateManager: AuthStateManager,
    private val authRemoteDataSource: AuthRemoteDataSource,
    private val authLocalDataSource: AuthLocalDataSource,
    private val domainProvider: DomainProvider,
    private val persistenceStorage: AppState,
) {
    
    /**
     * The authorization endpoint sits on the webpage domain with a path picked by loginEndpoint,
     * while the token, registration and end-session endpoints sit on the auth server domain; each
     * base URL goes through normalizeBaseUrl before a relative path is appended.
     */
    private fun faWebpageLoginConfig(): AuthorizationServiceConfiguration {
        return AuthorizationServiceConfiguration(
            Uri.parse(domainProvider.getFAWebpageUrl().normalizeBaseUrl() + loginEndpoint()),
            Uri.parse(domainProvider.getFusionAuthUrl().normalizeBaseUrl() + "oauth2/token"),
            Uri.parse(domainProvider.getFusionAuthUrl().normalizeBaseUrl() + "oauth2/register"),
            Uri.parse(domainProvider.getFusionAuthUrl().normalizeBaseUrl() + "oauth2/logout"),
        )
    }
    
    /**
     * Requests a code with offline_access scope and prompt=login, so the user must sign in again
     * even with an existing session; tenantId and platform go into the authorization URL as extra
     * query parameters.
     */
    private fun faWebpageLoginRequest(): AuthRequest {
        val additionalParams = mutableMapOf<String, String>()
        additionalParams["tenantId"] = "YOUR_FUSIONAUTH_TENANT_ID"
        additionalParams["platform"] = "app"
        return AuthRequest.Builder(faWebpageLoginConfig(), ServerConfig.prodFusionClientId.value, ResponseTypeValues.CODE, Uri.parse("exampleapp://home"))
            .setScope(AppUtils.joinScopes(listOf("offline_access")))
            .setAdditionalParameters(additionalParams)
            .setPrompt("login")
            .build()
    }
    
    /**
     * Unlike the login config, every endpoint here is built on the webpage domain.
     */
    private fun faWebpageRegisterConfig(): AuthorizationServiceConfiguration {
        return AuthorizationServiceConfiguration(
            Uri.parse(domainProvider.getFAWebpageUrl().normalizeBaseUrl() + "oauth2/register"),
            Uri.parse(domainProvider.getFAWebpageUrl().normalizeBaseUrl() + "oauth2/token"),
            Uri.parse(domainProvider.getFAWebpageUrl().normalizeBaseUrl() + "oauth2/register"),
            Uri.parse(domainProvider.getFAWebpageUrl().normalizeBaseUrl() + "oauth2/logout"),
        )
    }
    
    /**
     * Same client, scope, redirect and prompt as login, but with no additional parameters.
     */
    private fun faWebpageRegisterRequest(): AuthRequest {
        return AuthRequest.Builder(faWebpageRegisterConfig(), ServerConfig.prodFusionClientId.value, ResponseTypeValues.CODE, Uri.parse("exampleapp://home"))
            .setScope(AppUtils.joinScopes(listOf("offline_access")))
            .setPrompt("login")
            .build()
    }
    
    /**
     * Looks up the flag for the version extracted from BuildApi.VERSION_NAME; when no entry exists
     * for that version the result defaults to true.
     */
    private fun getMultipleWorkspacesFlag(): Boolean {
        return persistenceStorage.assetsConfig.multipleWorkspaces
            .getMultipleWorkspacesFlag(VpnUtils.extractVersion(BuildApi.VERSION_NAME))
            ?.run { this.isEnabled } ?: true
    }
    
    /**
     * A true flag (including the default) selects "app-login"; false selects the standard
     * "oauth2/authorize" path.
     */
    private fun loginEndpoint(): String {
        return if (getMultipleWorkspacesFlag()) "app-login" else "oauth2/authorize"
    }
    
    suspend fun callHeadRequest(): Result<Any> {
        return authRemoteDataSource.callHeadRequest()
    }
    
    /**
     * The caller launches this intent; the AuthorizationResponse it returns is what
     * generateAccessToken expects. A new AuthorizationService is created per call.
     */
    fun loginRequest(): Intent {
        val request = faWebpageLoginRequest()
        val service = AuthorizationService(context)
        return service.getAuthorizationRequestIntent(request)
    }
    
    fun getLastSuccessDomainFAWebpage(): String {
            return domainProvider.getLastSuccessDomainFAWebpage()
    }
    
    fun registerRequest(): Intent {
        val request = faWebpageRegisterRequest()
        val service = AuthorizationService(context)
        return service.getAuthorizationRequestIntent(request)
    }
    
    /**
     * Order matters: the authorization response is stored first because performTokenRequest reads
     * client authentication from the current state, and the token response is stored before the
     * caller's callback runs, so the callback already sees updated state.
     */
    fun generateAccessToken(authorizationResponse: AuthData, callback: AuthorizationService.TokenResponseCallback) {
        authStateManager.updateAfterAuthorization(authorizationResponse, null)
        performTokenRequest(
            authorizationResponse.createTokenExchangeRequest(),
            AuthorizationService.TokenResponseCallback { response, ex ->
                authStateManager.updateAfterTokenResponse(response, ex)
                callback.onTokenRequestCompleted(response, ex)
            },
        )
    }
    
    private fun performTokenRequest(tokenRequest: TokenRequest, callback: AuthorizationService.TokenResponseCallback) {
        // Without usable client authentication the exchange is skipped
        val clientAuthentication = try {
            authStateManager.getCurrent().clientAuthentication
        } catch (ex: Exception) {
            return
        }
        val service = AuthorizationService(context)
        // The service is disposed inside the completion callback, before the result is forwarded,
        // so it lives only for this one exchange.
        service.performTokenRequest(tokenRequest, clientAuthentication) { response, ex ->
            service.dispose()
            callback.onTokenRequestCompleted(response, ex)
        }
    }
    
    /**
     * Emits Loading, then whatever the data source returns; an exception from the remote call is
     * emitted as Error instead of ending the flow with a throw.
     */
    suspend fun callRevokeRefreshToken(token: String): Flow<Result<Any>> = flow {
        try {
            emit(Result.Loading)
            val response = authRemoteDataSource.callRevokeRefreshToken(token)
            emit(response)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
    
    /**
     * A stored authorization is returned without a network call; only when none is stored is the
     * remote refresh used. The catch replaces any upstream exception with an IOException, so the
     * original cause is not passed on.
     */
    fun getDeviceAuthorization(): Flow<Result<DeviceAuthorizeResponse>> = flow {
        emit(Result.Loading)
        val deviceAuthorization = authLocalDataSource.getDeviceAuthorization()
        if (deviceAuthorization != null) {
            emit(Result.Success(deviceAuthorization))
            return@flow
        }
        emit(getRefreshedDeviceAuthorization())
    }.catch {
        emit(Result.Error(IOException("Unable to parse")))
    }
    
    fun getRefreshedDeviceAuthorizationFlow(): Flow<Result<DeviceAuthorizeResponse>> = flow {
        emit(getRefreshedDeviceAuthorization())
    }
    
    /**
     * On success the stored copy carries an expiry derived by expireAt from expiresIn, while the
     * returned value is the unchanged response data; any result that is neither Success nor Error
     * becomes an Error.
     */
    suspend fun getRefreshedDeviceAuthorization(): Result<DeviceAuthorizeResponse> {
        return when (val response = authRemoteDataSource.getDeviceAuthorization()) {
            is Result.Success -> {
                authLocalDataSource.setDeviceAuthorization(response.data.expireAt(response.data.expiresIn.toLong()))
                Result.Success(response.data)
            }
            
            is Result.Error -> {
                Result.Error(response.exception)
            }
            
            else -> Result.Error(Exception(""))
        }
    }
    
    /**
     * Storing null makes the next getDeviceAuthorization go to the remote source.
     */
    fun clearDeviceAuthorization() {
        authLocalDataSource.setDeviceAuthorization(null)
    }
    
    fun switchWorkspaceRequest(authToken: String): Intent {
        val request = switchWorkspaceWebpageRequest(authToken)
        val service = AuthorizationService(context)
        return service.getAuthorizationRequestIntent(request)
    }
    
    /**
     * Differs from login by taking the client id from stored authConfiguration.appID and sending
     * the stored workspace and the given auth token as extra parameters; it reuses the login
     * config, so the endpoint path also follows the workspace flag.
     */
    private fun switchWorkspaceWebpageRequest(authToken: String): AuthRequest {
        val additionalParams = mutableMapOf<String, String>()
        additionalParams["tenantId"] = "YOUR_FUSIONAUTH_TENANT_ID"
        additionalParams["platform"] = "app"
        additionalParams["workspace"] = persistenceStorage.authConfiguration.workspace
        additionalParams["auth_token"] = authToken
        return AuthRequest.Builder(faWebpageLoginConfig(), persistenceStorage.authConfiguration.appID, ResponseTypeValues.CODE, Uri.parse("exampleapp://home"))
            .setScope(AppUtils.joinScopes(listOf("offline_access")))
            .setAdditionalParameters(additionalParams)
            .setPrompt("login")
            .build()
    }
    
    /**
     * Returns null when the state manager yields no end-session request, so callers must handle a
     * missing intent.
     */
    fun logoutRequest(): Intent? {
        val endSessionRequest: EndSessionRequest? = authStateManager.endSessionRequest()
        
        // if endSessionRequest exists, create logout intent
        var logoutIntent: Intent? = null
        if (endSessionRequest != null) {
            val appAuthService = AuthorizationService(context)
            logoutIntent = appAuthService.getEndSessionRequestIntent(endSessionRequest)
        }
        return logoutIntent
    }
    
    /**
     * Only delegates to the state manager; it does not build or launch the end-session intent from
     * logoutRequest.
     */
    fun logout() {
        authStateManager.logout()
    }
}
