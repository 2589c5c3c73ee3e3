package com.lorrovia.proxy.utils

object Constants {
    /**
     * The proxy speaks plain HTTP to the tunnel's upstream.
     */
    const val PROTOCOL_HTTP = "http"
}
