package com.valtavo.service.boot

import com.valtavo.core.atom.bpc.AtomDataManager

/**
 * A connection asked for outside a screen (the auto-connect after boot): where to connect, the
 * screen or source that asked (empty when none), whether the account is paid, and the protocol
 * (null for the one the user has chosen).
 */
data class ConnectionRequest(
    val location: AtomDataManager.Location,
    val source: String,
    val isPro: Boolean,
    val protocol: String? = null
)
