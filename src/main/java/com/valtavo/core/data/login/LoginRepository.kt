/*
 * Wraps three remote lookups (account info, dedicated IP details and user profile) as flows that
 * emit Result.Loading, then whatever the remote data source returns, and turn any thrown Exception
 * into Result.Error. Nothing runs until a flow is collected, and the repository holds no state
 * besides the data source.
 */
package com.valtavo.core.data.login

import com.valtavo.core.api.Result
import com.valtavo.core.model.AccountInfo
import com.valtavo.core.model.DedicatedIPDetails
import com.valtavo.core.model.UserProfileResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginRepository(
    private val remoteDataSource: LoginRemoteDataSource
) {

    suspend fun getAccountInfo(
        uuid: String,
        username: String,
        workspace: String
    ): Flow<Result<AccountInfo>> {
        // The flow is cold, so each collection calls the data source again.
        return flow {
            try {
                emit(Result.Loading)
                emit(remoteDataSource.getAccountInfo(uuid, username, workspace))
            } catch (e: Exception) {
                // A failure here follows the Loading already emitted, so collectors see Loading
                // then Error.
                emit(Result.Error(e))
            }
        }
    }

    suspend fun getDedicatedIPDetails(
        username: String,
        uuid: String,
        workspace: String
    ): Flow<Result<DedicatedIPDetails>> {
        return flow {
            try {
                emit(Result.Loading)
                // Unlike getAccountInfo, username comes before uuid here, matching this method's
                // own parameter order.
                emit(remoteDataSource.getDedicatedIPDetails(username, uuid, workspace))
            } catch (e: Exception) {
                emit(Result.Error(e))
            }
        }
    }

    suspend fun getUserProfile(username: String, uuid: String): Flow<Result<UserProfileResponse>> {
        return flow {
            try {
                emit(Result.Loading)
                emit(remoteDataSource.getUserProfile(username, uuid))
            } catch (e: Exception) {
                emit(Result.Error(e))
            }
        }
    }
}
