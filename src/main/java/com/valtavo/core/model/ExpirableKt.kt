/*
 * Extension helpers wrap any value in an Expirable, either seconds from now or at a fixed date.
 */
@file:JvmName("ExpirableKt")

package com.valtavo.core.model

import java.util.Date

fun <T> T.expireAt(duration: Long): Expirable<T> {
    return Expirable(this, duration)
}

fun <T> T.expireAt(expiresAt: Date): Expirable<T> {
    return Expirable(this, expiresAt)
}

/**
 * Runs block only on unexpired data, then returns that data, or null if expired.
 */
fun <T> Expirable<T>.consume(block: (T) -> Unit): T? {
    val value = this.value
    value?.let(block)

    return value
}
