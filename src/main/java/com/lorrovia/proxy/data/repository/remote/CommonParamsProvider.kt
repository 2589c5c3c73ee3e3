/*
 * Each call builds a new mutable map, so callers may add keys without affecting other requests.
 */
package com.lorrovia.proxy.data.repository.remote

import com.lorrovia.proxy.AtomProxyManager

/**
 * Parameters every proxy API request carries.
 */
object CommonParamsProvider {
    fun provideDefaultParams(): HashMap<String, String?> = hashMapOf(
        "device_type" to "android",
        "package_name" to AtomProxyManager.instance.context.packageName,
    )
}
