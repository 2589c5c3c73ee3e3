package com.lorrovia.core.models

/**
 * The SDK's time-boxed value is the app's Expirable.
 */
typealias Expirable<T> = com.valtavo.core.model.Expirable<T>

/**
 * duration is in seconds, as the access token's expiry is.
 */
fun <T> T.expireAt(duration: Int): Expirable<T> = Expirable(this, duration.toLong())
