/*
 * Wraps the remote token call in a cold Flow that first emits Loading, then whatever Result the
 * data source returns; any exception thrown during the call is emitted as Result.Error instead of
 * propagating to the collector.
 */
package com.valtavo.core.data.switchworkspace

import com.valtavo.core.api.Result
import com.valtavo.core.model.SwitchWorkspaceAuthToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SwitchWorkspaceAuthTokenRepository(
    private val remoteDataSource: SwitchWorkspaceAuthTokenRemoteDataSource
) {

    suspend fun getSwitchWorkspaceAuthToken(uuid: String, username: String, workspace: String): Flow<Result<SwitchWorkspaceAuthToken>> = flow {
        try {
            emit(Result.Loading)
            emit(remoteDataSource.getSwitchWorkspaceAuthToken(uuid, username, workspace))
        } catch (exception: Exception) {
            emit(Result.Error(exception = exception))
        }
    }
}
