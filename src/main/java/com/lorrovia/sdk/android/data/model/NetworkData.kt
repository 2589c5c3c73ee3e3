package com.lorrovia.sdk.android.data.model

/**
 * Mutable connectivity snapshot that defaults to disconnected with no network types.
 */
data class NetworkData(
    var isConnected: Boolean = false,
    var networkTypes: List<NetworkType> = mutableListOf()
)
