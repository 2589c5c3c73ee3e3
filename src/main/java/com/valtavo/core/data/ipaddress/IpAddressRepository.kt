/*
 * Joins the local cache and the remote lookup: `fetchPublicIp` asks the remote source, stores a
 * successful address locally and then emits it, while `getPublicIp` reads only the cache.
 */
package com.valtavo.core.data.ipaddress

import com.valtavo.core.api.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IpAddressRepository(
  private val localDataSource: IpAddressLocalDataSource,
  private val remoteDataSource: IpAddressRemoteDataSource,
) {

  fun getPublicIp() = localDataSource.getIpAddress()

  fun fetchPublicIp(): Flow<Result<String>> = flow {
    try {
      val result = remoteDataSource.getIpAddress()
      when (result) {
        is Result.Success -> {
          val ipAddress = result.data.ipAddress
          localDataSource.saveIpAddress(ipAddress)
          emit(Result.Success(ipAddress))
        }
        is Result.Error -> emit(result)
        else -> {}
      }
    } catch (e: Exception) {
      // Exceptions become an emitted `Result.Error`, so collectors do not see them thrown.
      emit(Result.Error(e))
    }
  }

}
