package com.lorrovia.sdk.android;

/**
 * How a connection is dialed: through one of the VPN engines, or through the HTTP proxy.
 */
public enum DialingType {
    VPN,
    PROXY
}
