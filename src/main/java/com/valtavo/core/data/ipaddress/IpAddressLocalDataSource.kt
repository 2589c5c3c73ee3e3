package com.valtavo.core.data.ipaddress

import app.preferences.PlainPreferences

class IpAddressLocalDataSource(private val storage: PlainPreferences) {

  var cacheIp = ""

  // Returns the in-memory address when known, otherwise reads it from storage.
  fun getIpAddress(): String {

    // An empty value counts as not loaded, so a stored empty address is read from storage again on
    // every call.
    if (cacheIp.isNotEmpty()) {
      return cacheIp
    }

    cacheIp = storage.getString("_ip_address", "")
    return cacheIp
  }

  fun saveIpAddress(ipAddress: String) {
    cacheIp = ipAddress
    storage.setString("_ip_address", ipAddress)
  }

}
