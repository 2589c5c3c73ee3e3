package com.valtavo.core.model

import serialization.FieldAlias

/**
 * Not Parcelable itself, unlike its elements; the list defaults to empty.
 */
data class OtherDevices(
    @FieldAlias("setup_devices")
    val devices: List<OtherDevice> = emptyList(),
)
