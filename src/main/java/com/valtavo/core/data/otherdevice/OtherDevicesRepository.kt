/*
 * Serves the other-devices list as a Flow, trying an in-memory cache, then the remote source, then
 * local storage. A non-empty cache ends the flow with a single Success. Otherwise Loading is
 * emitted first: a remote success refreshes both the cache and local storage, and a remote error
 * falls back to local data. The cache outlives each collection, so later calls skip the network
 * until clearCache empties it.
 */
package com.valtavo.core.data.otherdevice

import com.valtavo.core.api.Result
import com.valtavo.core.model.OtherDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class OtherDevicesRepository(
    private val localDataSource: OtherDevicesLocalDataSource,
    private val remoteDataSource: OtherDeviceRemoteDataSource
) {

    private val cachedOtherDevices = ArrayList<OtherDevice>()

    fun clearCache() = cachedOtherDevices.clear()

    suspend fun getDevices(): Flow<Result<ArrayList<OtherDevice>>> = flow {

        if (checkFromCache(this)) return@flow

        emit(Result.Loading)

        when (val devices = remoteDataSource.getOtherDevices()) {
            is Result.Success -> {
                cachedOtherDevices.clear()
                cachedOtherDevices.addAll(devices.data.devices)
                localDataSource.saveData(devices.data.devices)
                // The emitted list is a new copy, separate from the list the cache holds.
                emit(Result.Success(ArrayList(devices.data.devices)))
            }
            is Result.Error -> {
                getLocalDevices(this)
            }
            // If the remote source returns Loading, nothing more is emitted, so the flow ends
            // after its own Loading.
            Result.Loading -> {}
        }
    }

    private suspend fun checkFromCache(flowCollector: FlowCollector<Result<ArrayList<OtherDevice>>>): Boolean {
        if (cachedOtherDevices.isEmpty()) return false
        flowCollector.emit(Result.Success(cachedOtherDevices))
        return true
    }

    private suspend fun getLocalDevices(flowCollector: FlowCollector<Result<ArrayList<OtherDevice>>>) {
        try {
            val devices = localDataSource.getData()
            cachedOtherDevices.clear()
            cachedOtherDevices.addAll(devices)
            flowCollector.emit(Result.Success(cachedOtherDevices))
        } catch (ex: Exception) {
            // Any failure while reading or parsing stored data becomes a generic error, and the
            // original exception is not passed on.
            flowCollector.emit(Result.Error(Exception("error")))
        }
    }
}
