/*
 * Exposes the datasource calls as cold flows. Each flow emits Result.Loading first, then the
 * Result the datasource returns, or a Result.Error if the call throws. Nothing is requested until
 * the flow is collected, and each new collection repeats the network call.
 */
package com.valtavo.core.data.subscription

import com.valtavo.core.api.Result
import com.valtavo.core.model.ClaimCredentialsResponse
import com.valtavo.core.model.UserResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubscriptionRepository(
    private val subscriptionRemoteDatasource: SubscriptionRemoteDatasource
) {

    suspend fun claimCredentials(
        uuid: String,
        purchaseToken: String
    ) : Flow<Result<ClaimCredentialsResponse>> {
        // Because the flow is cold, building it does no work; the datasource runs only when a
        // collector subscribes.
        return flow {
            try {
                emit(Result.Loading)
                val response = subscriptionRemoteDatasource.claimCredentials(
                    uuid = uuid,
                    purchaseToken = purchaseToken
                )
                // The datasource's Result is emitted unchanged, so its offline Result.Error
                // arrives here as a normal emission, not through the catch.
                emit(response)
            } catch (exception: Exception) {
                // Anything thrown by the datasource call or by emit is turned into a Result.Error
                // emission instead of ending the flow with an exception.
                emit(Result.Error(exception))
            }
        }
    }

    suspend fun registerFreeTrialSubscription(
        email: String,
        uuid: String,
        referralCode: String
    ) : Flow<Result<UserResponse>> {
        return flow {
            try {
                emit(Result.Loading)
                val response = subscriptionRemoteDatasource.registerFreeTrialOffer(
                    email = email,
                    uuid = uuid,
                    referralCode = referralCode
                )
                // As in claimCredentials, this is the second and last emission after Loading.
                emit(response)
            } catch (exception: Exception) {
                emit(Result.Error(exception))
            }
        }
    }

}
