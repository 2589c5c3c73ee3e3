/*
 * Predicate that matches a Protocol to a ServerProtocolModel when their protocol values are equal.
 */
package com.lorrovia.bpc.inventory.channels

import com.lorrovia.core.models.Protocol
import com.garvefen.core.models.ServerProtocolModel

internal class ProtocolMatcher(
    private val model: ServerProtocolModel
) : (Protocol) -> Boolean {
    /**
     * The comparison uses ==, so it checks equals, not identity.
     */
    override fun invoke(protocol: Protocol): Boolean =
        protocol.protocol == model.protocol
}
