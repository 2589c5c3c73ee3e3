/*
 * Pairs a value with an expiry date, and both are serialized. value gives null once the date has
 * passed, while expiredData returns the stored data whatever the date.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class Expirable<T>(
        @SerializedName("data")
        private val data: T,
        @SerializedName("expirationDate")
        private val expirationDate: Date
) {
    val value: T?
        get() = if (hasExpired()) {
            null
        } else {
            data
        }

    val expiredData: T
        get() = data

    private fun hasExpired(): Boolean {
        return expirationDate < Date()
    }

    /**
     * The duration is in seconds: 60 sets the expiry to the current time plus 60,000 ms.
     */
    constructor(value: T, duration: Long) : this(value, Date(Date().time + duration * 1000))
}
