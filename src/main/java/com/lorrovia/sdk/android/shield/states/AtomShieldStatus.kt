/*
 * Models shield connection state as a closed set of four cases: three carry a defaulted message,
 * and Error carries an AtomException.
 */
package com.lorrovia.sdk.android.shield.states

import com.lorrovia.core.exceptions.AtomException

sealed class AtomShieldStatus {
    data class Disconnected(val message: String = "") : AtomShieldStatus()
    data class Establishing(val message: String = "") : AtomShieldStatus()
    data class Established(val message: String? = "") : AtomShieldStatus()
    data class Error(val exception: AtomException) : AtomShieldStatus()
}
