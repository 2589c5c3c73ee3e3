package com.lorrovia.core.models

/**
 * A dedicated server dialled directly with its own connection configuration.
 */
class DedicatedVPS(
    var dedicatedHostName: String,
    var protocol: Protocol,
    var configuration: String,
    var serverType: String
)
