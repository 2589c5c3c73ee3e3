package com.valtavo.core.model

import serialization.FieldAlias

/**
 * No field has a default, so every value must be supplied when constructing.
 */
data class PortForwardingModel(
    @FieldAlias("open_all_ports") val allOpenAll: Boolean,
    @FieldAlias("block_all_ports") val allBlockAll: Boolean,
    @FieldAlias("block_all_ports_except") val blockAllExcept: Boolean,
    @FieldAlias("ports") val ports: String,
    @FieldAlias("status") val status: String,
    @FieldAlias("expiry_date") val expiry: String,
)
