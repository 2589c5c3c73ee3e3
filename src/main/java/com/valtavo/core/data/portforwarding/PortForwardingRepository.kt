/*
 * Wraps the data source call in a cold Flow that emits Result.Loading first and then the data
 * source's Result. A null uuid or username becomes an empty string, and any thrown exception is
 * emitted as Result.Error.
 */
package com.valtavo.core.data.portforwarding

import com.valtavo.core.api.Result
import com.valtavo.core.model.PortForwardingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PortForwardingRepository(private val remoteDataSource: PortForwardingDataSource) {

    fun portForwarding(uuid: String?, username: String?): Flow<Result<PortForwardingModel>> =
        flow {
            try {
                emit(Result.Loading)
                emit(remoteDataSource.portForwarding(uuid ?: "", username ?: ""))
            } catch (exception: Exception) {
                emit(Result.Error(exception))
            }

        }
}
