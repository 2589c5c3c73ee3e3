/*
 * Starts a background fetch of the public IP address on the io dispatcher; only the repository
 * flow's side effect of caching the address matters here.
 */
package com.valtavo.core.data.ipaddress

import com.valtavo.core.data.CoroutinesDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class IpAddressManager(
  private val ipAddressRepository: IpAddressRepository,
  private val dispatcherProvider: CoroutinesDispatcherProvider,
) : CoroutineScope by MainScope() + dispatcherProvider.io {

  /**
   * The empty `collect` just runs the flow; every emitted result, including errors, is dropped.
   */
  fun fetchPublicIp() = launch(dispatcherProvider.io) {
    ipAddressRepository.fetchPublicIp()
      .collect { }
  }
}
