package com.lorrovia.sdk.android;

/**
 * What a connection was asked for: a location (country, city or channel), a server by PSK, a
 * dedicated host (DNS) or VPS, or a smart-connect tag set.
 */
public enum ConnectionType {
    COUNTRY,
    CITY,
    CHANNEL,
    PSK,
    SMART_CONNECT,
    MANUAL_WITH_DEDICATED_DNS,
    MANUAL_WITH_DEDICATED_VPS
}
