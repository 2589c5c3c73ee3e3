/*
 * Sends subscription requests to the dialer API: claiming credentials for a purchase token, and
 * registering a free-trial subscription with a referral code. Each method first checks
 * connectivity. When online, it builds request parameters with ApiParams, calls DialerApi inside
 * safeApiCall, and converts the response with toEnvelopeResult. When offline, it returns a
 * Result.Error wrapping an IOException with a localized message and sends no request.
 */
package com.valtavo.core.data.subscription

import android.content.Context
import app.config.safeApiCall
import app.config.toEnvelopeResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DialerApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.ApiParams
import com.valtavo.core.model.ClaimCredentialsResponse
import com.valtavo.core.model.UserResponse
import java.io.IOException

class SubscriptionRemoteDatasource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val dialerApi: DialerApi
) {

    suspend fun claimCredentials(
        uuid: String,
        purchaseToken: String
    ): Result<ClaimCredentialsResponse> {
        // Connectivity is checked with the ContextHolder's context, while the constructor's
        // context is used only to look up string resources.
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> {
                // The message is resolved outside the call lambda and passed to safeApiCall as
                // tag.
                val errorResponse = context.getString(R.string.error_claiming_credentials)
                // The parameters are built inside the lambda, so they are created only when
                // safeApiCall invokes it.
                safeApiCall(
                    apiCall = {
                        val claimCredentialsParams = ApiParams.getClaimCredentialsParams(
                            uuid = uuid,
                            purchaseToken = purchaseToken
                        )
                        dialerApi.claimCredentials(params = claimCredentialsParams)
                            .toEnvelopeResult()
                    },
                    tag = errorResponse
                )
            }
            // This offline branch returns at once without calling DialerApi.
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    suspend fun registerFreeTrialOffer(
        email: String,
        uuid: String,
        referralCode: String
    ): Result<UserResponse> {
        return when (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            true -> {
                // Unlike claimCredentials, the tag here is a literal string rather than a string
                // resource.
                safeApiCall(
                    apiCall = {
                        val registerParams = ApiParams.registerFreeSubscriptionParams(
                            email,
                            uuid,
                            referralCode
                        )
                        dialerApi.createReferralSubscription(registerParams)
                            .toEnvelopeResult()
                    },
                    tag = "error one day"
                )
            }
            false -> Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }
}
