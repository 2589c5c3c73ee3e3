package com.lorrovia.sdk.android.data.model

internal enum class NetworkType {
    WIFI,
    CELLULAR,
    VPN,
}
