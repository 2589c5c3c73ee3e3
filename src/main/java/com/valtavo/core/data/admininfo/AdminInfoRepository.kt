/*
 * Wraps the remote admin info call in a flow that emits Loading, then the source's Result, or a
 * Result.Error holding any exception thrown while fetching.
 */
package com.valtavo.core.data.admininfo

import com.valtavo.core.api.Result
import com.valtavo.core.model.AdminInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AdminInfoRepository(private val remoteDataSource: AdminInfoRemoteDataSource) {

    suspend fun getAdminInfo(
        uuid: String,
        username: String,
        workspace: String,
    ): Flow<Result<AdminInfo>> {
        // The flow is cold, so each collection starts a new fetch.
        return flow {
            try {
                emit(Result.Loading)
                emit(remoteDataSource.getAdminInfo(uuid, username, workspace))
            } catch (exp: Exception) {
                emit(Result.Error(exp))
            }
        }
    }
}
