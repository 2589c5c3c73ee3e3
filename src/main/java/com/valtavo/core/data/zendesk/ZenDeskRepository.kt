/*
 * Exposes ticket creation as a cold Flow that emits Loading and then the data source's result. The
 * username and uuid are taken from the registered user, and nothing runs until the flow is
 * collected.
 */
package com.valtavo.core.data.zendesk

import com.valtavo.core.api.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rating.UserSession

class ZenDeskRepository(
    private val userManager: UserSession,
    private val zenDeskRemoteDataSource: ZenDeskRemoteDataSource
) {

    suspend fun createTicket(
        type: String,
        message: String
    ): Flow<Result<Any>> {
        return flow {
            try {
                emit(Result.Loading)
                // With no registered user or no VPN account, the username or uuid falls back to an
                // empty string, and the data source rejects an empty uuid.
                emit(
                    zenDeskRemoteDataSource.createTicket(
                        userManager.getRegisteredUser()?.vpnAccounts?.let { it.firstOrNull() }
                            ?.username.orEmpty(),
                        userManager.getRegisteredUser()?.uuid.orEmpty(),
                        type,
                        message
                    )
                )
            } catch (exception: Exception) {
                // Any exception raised while building or sending the request becomes an Error
                // emission after Loading.
                emit(Result.Error(exception))
            }
        }
    }
}
