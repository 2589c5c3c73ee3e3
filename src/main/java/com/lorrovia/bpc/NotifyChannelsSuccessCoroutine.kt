/*
 * Unwraps the channel holder and passes its current list to the success callback.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Channel
import kotlin.jvm.internal.Ref

suspend fun NotifyChannelsSuccessCoroutine(
    onSuccess: (List<Channel>) -> Unit,
    channelsHolder: Ref.ObjectRef<List<Channel>>
) {
    onSuccess(channelsHolder.element)
}
