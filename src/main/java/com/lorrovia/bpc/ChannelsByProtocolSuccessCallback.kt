/*
 * Defers a success callback: invoke reads channels.element only when called, so it delivers
 * whatever list the shared holder has at that moment.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Channel
import kotlin.jvm.internal.Ref

class ChannelsByProtocolSuccessCallback(
    private val onSuccess: (List<Channel>) -> Unit,
    private val channels: Ref.ObjectRef<List<Channel>>
) {

    operator fun invoke() {
        onSuccess(channels.element)
    }
}
