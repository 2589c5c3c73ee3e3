/*
 * Invokes the receiver group callback with the given group on the main dispatcher, and suspends
 * the caller until it finishes.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ((Group) -> Unit).groupSuccessCallback(group: Group) {
    withContext(Dispatchers.Main) {
        this@groupSuccessCallback.invoke(group)
    }
}
