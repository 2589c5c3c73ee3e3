/*
 * Exposes the WireGuard fetch as a cold flow that runs only when it is collected. Every collection
 * emits Loading first and then the data source's Result. An Exception thrown during the fetch
 * becomes a Result.Error emission instead of a flow failure.
 */
package com.valtavo.core.data.wireguardconfiguration

import com.valtavo.core.api.Result
import com.valtavo.core.model.WireGuardConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class WireGuardConfigurationRepository(private val wireGuardConfigurationRemoteDataSource: WireGuardConfigurationRemoteDataSource) {
    suspend fun getWireGuardConfiguration(uuid: String, username: String, publicKey: String, vpnUsername: String, dns: String, type: String) : Flow<Result<WireGuardConfiguration>> =
        flow {
            try {
                emit(Result.Loading)
                // When offline, this returns a Result.Error value that is emitted unchanged rather
                // than reaching the catch.
                val wireguardconfiguration = wireGuardConfigurationRemoteDataSource.getWireGuardConfiguration(uuid, username, publicKey, vpnUsername, dns, type)
                emit(wireguardconfiguration)
            }
            catch (exception : Exception) {
                emit(Result.Error(exception))
            }
        }


}
