/*
 * Hands the channel list unchanged to the onSuccess callback, synchronously.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Channel

internal fun channelsSuccessCoroutine(onSuccess: (List<Channel>) -> Unit, channels: List<Channel>) {
    /**
     * on success
     */
    onSuccess(channels)
}
