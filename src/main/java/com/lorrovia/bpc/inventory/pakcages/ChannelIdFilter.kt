/*
 * Matches a channel whose id equals the model's id; a null channel matches only when the model's
 * id is also null.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.core.models.Channel
import com.garvefen.core.models.ChannelsModel

internal class ChannelIdFilter(private val model: ChannelsModel) : (Channel?) -> Boolean {
    override fun invoke(it: Channel?) = it?.id ==  model.id
}
