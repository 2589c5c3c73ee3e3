/*
 * Wraps the user-info lookup in a flow that emits Loading, then the result.
 */
package com.valtavo.core.data.authenticate.fusionauth

import com.valtavo.core.api.Result
import com.valtavo.core.model.UserInfoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.io.IOException

public class FusionAuthProfileRepository constructor(
    private val remoteDataSource: FusionAuthProfileDataSource
) {
    fun getUserInfo(): Flow<Result<UserInfoResponse>> = flow {
        emit(Result.Loading)
        // If this call throws, catch emits Result.Error after Loading.
        emit(remoteDataSource.getUserInfo())
    }.catch { emit(Result.Error(IOException("Unable to parse"))) }
}
