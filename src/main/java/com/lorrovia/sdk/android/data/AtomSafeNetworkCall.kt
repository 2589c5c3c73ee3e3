/*
 * Runs a network call so that any thrown Exception becomes an AtomNetworkResult.Error with code 0
 * and a localized message instead of propagating. One version takes suspend calls and the other
 * takes blocking ones.
 */
package com.lorrovia.sdk.android.data

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.common.Utils

internal suspend fun <T> safeApiCall(call: suspend () -> AtomNetworkResult<T>):
        AtomNetworkResult<T> {
    return try {
        call()
    } catch (e: Exception) {
        e.printStackTrace()
        AtomNetworkResult.Error(
            AtomException(
                0,
                Utils.getLocalizedMessage(e),
                e
            )
        )
    }
}

internal fun <T> safeApiCallSync(call: () -> AtomNetworkResult<T>):
        AtomNetworkResult<T> {
    return try {
        call.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
        AtomNetworkResult.Error(
            AtomException(
                0,
                Utils.getLocalizedMessage(e),
                e
            )
        )
    }
}
