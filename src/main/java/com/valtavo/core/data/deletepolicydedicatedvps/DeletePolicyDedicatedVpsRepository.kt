/*
 * Wraps policy deletion in a cold Flow that emits Result.Loading first, then the data source's
 * result.
 */
package com.valtavo.core.data.deletepolicydedicatedvps

import com.valtavo.core.api.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeletePolicyDedicatedVpsRepository(private val deletePolicyDedicatedVpsDataSource: DeletePolicyDedicatedVpsDataSource) {

    fun deletePolicyDedicatedVpsDataSource(uuid: String, username: String, code: String): Flow<Result<Any>> = flow {
        try {
            emit(Result.Loading)
            emit(deletePolicyDedicatedVpsDataSource.deletePolicyForDedicatedVps(uuid, username, code))
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

}
