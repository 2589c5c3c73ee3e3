/*
 * Wraps the remote fetch in a cold flow, so nothing runs until it is collected. Each collection
 * emits Loading and then the data source's Result. Any Exception thrown during the fetch is
 * emitted as Result.Error instead of failing the flow.
 */
package com.valtavo.core.data.userconfiguration

import com.valtavo.core.api.Result
import com.valtavo.core.model.UserConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserConfigurationRepository(private val userConfigurationRemoteDataSource: UserConfigurationRemoteDataSource) {
    suspend fun getUserConfiguration(uuid: String, username: String, workspace: String) : Flow<Result<UserConfiguration>> =
        flow {
            try {
                emit(Result.Loading)
                val userConfiguration = userConfigurationRemoteDataSource.getUserConfiguration(uuid ,username, workspace)
                // When offline, the data source returns a Result.Error value, which is emitted
                // here as-is rather than reaching the catch.
                emit(userConfiguration)
            }
            catch (exception : Exception) {
                emit(Result.Error(exception))
            }
        }


}
