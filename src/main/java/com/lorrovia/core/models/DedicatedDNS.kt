/*
 * Dedicated host name with an optional protocol, unlike DedicatedVPS's required one.
 */
package com.lorrovia.core.models

class DedicatedDNS(
    var dedicatedHostName: String,
    var protocol: Protocol?
)
