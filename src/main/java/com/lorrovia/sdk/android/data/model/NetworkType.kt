package com.lorrovia.sdk.android.data.model

/**
 * Kinds of network transport a connection may report, including VPN.
 */
enum class NetworkType {
    WIFI,
    CELLULAR,
    VPN,
}
