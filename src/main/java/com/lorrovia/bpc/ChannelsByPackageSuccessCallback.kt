/*
 * Passes the list held in a shared object reference to the callback, reading element only when
 * invokeSuspend runs.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Channel
import kotlin.jvm.internal.Ref

internal class ChannelsByPackageSuccessCallback(
    private val callback: (List<Channel>) -> Unit,
    private val state: Ref.ObjectRef<List<Channel>>
) {
    fun invokeSuspend() {
        callback(state.element)
    }
}
