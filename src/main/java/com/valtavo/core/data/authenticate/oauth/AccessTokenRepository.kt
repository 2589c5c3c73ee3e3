/*
 * Decides whether a token can come from local storage or must be fetched, and stores each fetched
 * token with an expiry computed from its expiresIn. getAccessToken returns the stored token
 * whenever one parses, and fetches otherwise. getRefreshedAccessToken also schedules the
 * background refresh worker. getForceRefreshedAccessToken takes the device code from the stored
 * device authorization and schedules nothing. A result that is neither Success nor Error comes
 * back as null.
 */
package com.valtavo.core.data.authenticate.oauth

import android.content.Context
import com.valtavo.core.api.Result
import com.valtavo.core.data.authenticate.fusionauth.AuthLocalDataSource
import com.valtavo.core.model.AccessToken
import com.valtavo.core.model.expireAt
import com.valtavo.core.worker.AccessTokenWorker

class AccessTokenRepository(
    private val context: Context,
    private val localDataSource: AccessTokenLocalDataSource,
    private val remoteDataSource: AccessTokenRemoteDataSource,
    private val authLocalDataSource: AuthLocalDataSource
) {
    private fun scheduleAccessTokenWorker() {
        // A non-positive interval, from no stored token or an expiresIn under 360, schedules
        // nothing.
        if (localDataSource.getTimeFiveMinuteBeforeAccessTokenExpiry() > 0) {
            AccessTokenWorker.AccessTokenScheduler.schedule(
                context = context,
                repeatMinutes = localDataSource.getTimeFiveMinuteBeforeAccessTokenExpiry()
            )
        }
    }

    fun getAccessToken(deviceCode: String? = null): Result<AccessToken>? {
        val accessToken = localDataSource.getAccessToken()

        return when (accessToken != null) {
            true -> Result.Success(accessToken)
            false -> getRefreshedAccessToken(deviceCode)
        }
    }

    fun getForceRefreshedAccessToken(): Result<AccessToken>? {
        return when (val result = remoteDataSource.getAccessTokenFA(
            deviceCode = authLocalDataSource.getDeviceAuthorization()?.deviceCode
        )) {
            is Result.Success -> {
                val token = result.data
                val expirableToken = token.expireAt(token.expiresIn.toLong())
                localDataSource.saveAccessToken(expirableToken)
                Result.Success(token)
            }

            is Result.Error -> Result.Error(result.exception)
            else -> null
        }
    }

    fun getRefreshedAccessToken(deviceCode: String? = null): Result<AccessToken>? {
        return when (val result = remoteDataSource.getAccessTokenFA(deviceCode)) {
            is Result.Success -> {
                val token = result.data
                val expirableToken = token.expireAt(token.expiresIn.toLong())
                localDataSource.saveAccessToken(expirableToken)
                // Runs after the save, because the repeat interval is read back from the newly
                // stored token.
                scheduleAccessTokenWorker()
                Result.Success(token)
            }

            is Result.Error -> Result.Error(result.exception)
            else -> null
        }
    }
}
