/*
 * Wraps the kill-session call as a cold Flow. Each collection emits Loading, then the data
 * source's Result, or an Error holding any exception thrown along the way.
 */
package com.valtavo.core.data.dedicatedIp

import com.valtavo.core.api.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DedicatedIpRepository constructor(private val remoteDataSource: DedicatedIpDataSource) {

    fun getDedicatedIPDetails(username: String, uuid: String, serverIp: String): Flow<Result<Any?>> =
        flow {
            try {
                emit(Result.Loading)
                emit(remoteDataSource.killSession(username, uuid, serverIp))
            } catch (exception: Exception) {
                emit(Result.Error(exception))
            }
        }
}
