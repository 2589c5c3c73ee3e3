/*
 * Wraps the remote lookup in a flow that first emits Loading and then emits the data source's
 * Result unchanged.
 */
package com.valtavo.core.data.featureflag

import com.valtavo.core.api.Result
import com.valtavo.core.model.FeatureFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FeatureFlagRepository(
    private val remoteDataSource: FeatureFlagRemoteDataSource
) {

    suspend fun getFeatureFlag(uuid: String, username: String, workspace: String)
            : Flow<Result<FeatureFlag>> {
        return flow {
            try {
                emit(Result.Loading)

                emit(
                    remoteDataSource.getFeatureFlag(
                        uuid,
                        username,
                        workspace
                    )
                )
            } catch (e: Exception) {
                // An exception thrown by the lookup becomes a Result.Error, emitted after Loading,
                // so collectors always see Loading first.
                emit(Result.Error(e))
            }
        }
    }
}
