/*
 * Predicate that matches a ChannelProtocolDns to a ServerProtocolModel by comparing protocol
 * values.
 */
package com.lorrovia.bpc.inventory.channels

import com.lorrovia.core.models.ChannelProtocolDns
import com.garvefen.core.models.ServerProtocolModel

internal class ChannelProtocolMatcher(
    private val model: ServerProtocolModel
) : (ChannelProtocolDns) -> Boolean {
    /**
     * A null dns.protocol makes the left side null, so it matches only when model.protocol is also
     * null.
     */
    override fun invoke(dns: ChannelProtocolDns): Boolean =
        dns.protocol?.protocol == model.protocol
}
