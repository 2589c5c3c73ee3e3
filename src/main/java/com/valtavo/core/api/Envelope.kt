package com.valtavo.core.api

/**
 * The dialer backend's wrapper around every answer: its own status code (200 on success), a
 * message, and the payload.
 */
data class Envelope<T>(
    val code: Int,
    val message: String,
    val data: T
)
