/*
 * Defers a channel callback, passing whatever list the shared reference holds at invocation time.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Channel
import kotlin.jvm.internal.Ref

private class ChannelsGroupSuccessCallback(
    private val callback: (List<Channel>) -> Unit,
    private val channels: Ref.ObjectRef<List<Channel>>
) {
    suspend operator fun invoke() = callback(channels.element)
}
