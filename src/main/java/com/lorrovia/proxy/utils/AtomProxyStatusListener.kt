package com.lorrovia.proxy.utils

/**
 * Told of the proxy tunnel's status, traffic and log lines.
 */
interface AtomProxyStatusListener {
    fun onStatusChanged(status: String, isProxyDisconnected: Boolean?)

    fun onPacketReceived(overallReceived: String, overallSent: String, bytesReceived: String, bytesSent: String)

    fun onLogReceived(log: String)
}
