/*
 * Wraps the data source call in a cold Flow that emits Result.Loading and then the data source's
 * Result. The request runs again on each collection.
 */
package com.valtavo.core.data.createpolicydedicatedvps

import com.valtavo.core.api.Result
import com.valtavo.core.model.CreatePolicyDedicatedVps
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreatePolicyDedicatedVpsRepository(private val createPolicyDedicatedVpsDataSource: CreatePolicyDedicatedVpsDataSource) {
    fun createPolicyDedicatedVps(
        uuid: String,
        username: String,
        hostname: String,
        code: String,
    ): Flow<Result<CreatePolicyDedicatedVps>> = flow {
        try {
            emit(Result.Loading)
            val result =
                createPolicyDedicatedVpsDataSource.createPolicyDedicatedVpsParams(
                    uuid = uuid,
                    username = username,
                    hostname = hostname,
                    code = code
                )
            emit(result)
        } catch (e: Exception) {
            // An exception from the data source call is emitted as Result.Error, so a failing call
            // emits Loading then one Error instead of an exception.
            emit(Result.Error(e))
        }
    }
}
