/*
 * Wraps the remote fetch in a cold Flow that does nothing until collected. It then emits
 * Result.Loading, followed by the data source's result, or a Result.Error if the fetch throws.
 */
package com.valtavo.core.data.ovpnconfiguration

import com.valtavo.core.api.Result
import com.valtavo.core.model.OVpnConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OVpnConfigurationRepository(
    private val oVpnConfigurationRemoteDataSource: OVpnConfigurationRemoteDataSource
) {
    suspend fun getOVpnConfiguration(configVersion: String): Flow<Result<OVpnConfiguration>> = flow {
        try {
            emit(Result.Loading)
            val result = oVpnConfigurationRemoteDataSource.getOVpnConfiguration(configVersion)
            emit(result)
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }
}
