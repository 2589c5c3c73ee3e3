package com.soltebex.event

/**
 * Which host a ping session targets: the VPN server, the local (public) host, or none set.
 */
enum class UtbPingHostType {
    SERVER, LOCAL, NONE
}
