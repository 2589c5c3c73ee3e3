/*
 * Exposes posture rules as a cold Flow that emits Result.Loading and then the data source's
 * Result.
 */
package com.valtavo.core.data.posturerules

import com.valtavo.core.api.Result
import com.valtavo.core.model.PostureRulesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostureRulesRepository(
    private val remoteDataSource: PostureRulesRemoteDataSource
) {
    fun getPostureRules(
        uuid: String,
        username: String,
        workspace: String
    ): Flow<Result<PostureRulesResponse>> =
        flow<Result<PostureRulesResponse>> {
            emit(Result.Loading)
            // An exception from this call reaches the catch operator, whose lambda only turns it
            // into a string. The flow then completes without emitting any error Result.
            emit(remoteDataSource.getPostureRules(uuid, username, workspace))
        }.catch { throwable -> throwable.toString() }
}
