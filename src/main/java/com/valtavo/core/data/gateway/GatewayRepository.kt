/*
 * Wraps the remote gateway fetch in a cold Flow that emits Loading and then the data source's
 * Result.
 */
package com.valtavo.core.data.gateway

import com.valtavo.core.api.Result
import com.valtavo.core.model.Gateways
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GatewayRepository(
    private val gatewayRemoteDataSource: GatewayRemoteDataSource
) {

    suspend fun getGateways(
        uuid: String,
        username: String,
        workspace: String
    ): Flow<Result<Gateways>> = flow {
        try {
            emit(Result.Loading)
            emit(gatewayRemoteDataSource.getGateway(uuid, username, workspace))
        } catch (exception: java.lang.Exception) {
            emit(Result.Error(exception))
        }
    }
}
