/*
 * Holds a channel list and passes it as is to onSuccess each time it is invoked.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Channel

internal class GetChannelsSuccessCallback(
    private val onSuccess: (List<Channel>) -> Unit,
    private val channels: List<Channel>
) {
    operator fun invoke() {
        onSuccess(channels)
    }
}
