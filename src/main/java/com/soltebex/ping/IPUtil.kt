package com.soltebex.ping

import inet.ipaddr.IPAddressString

/**
 * Address checks for the ping command line.
 */
internal object IPUtil {

    /**
     * True only for a literal IPv6 address; host names and IPv4 addresses give false.
     */
    fun isIPv6Address(host: String): Boolean = IPAddressString(host).isIPv6
}
