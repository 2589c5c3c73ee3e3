/*
 * Pairs a server address with a mutable latency that equality ignores.
 */
package com.lorrovia.sdk.android.data.model.ping

data class DedicatedIPServerPing(val serverAddress: String) {
    var latency: Int = 0
}
