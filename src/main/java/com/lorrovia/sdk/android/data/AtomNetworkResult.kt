/*
 * Holds a call outcome: either Success with non-null data or Error with an AtomException.
 */
package com.lorrovia.sdk.android.data

import com.lorrovia.core.exceptions.AtomException

sealed class AtomNetworkResult<out T> {
    data class Success<out T : Any>(val data: T) : AtomNetworkResult<T>()
    data class Error(val exception: AtomException) : AtomNetworkResult<Nothing>()

    fun isFailure() = this is Error

    fun isSuccess() = this is Success
}
