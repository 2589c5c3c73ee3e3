/*
 * Predicate that is true when a Protocol's name equals the model's protocol name, compared by
 * plain equality.
 */
package com.lorrovia.bpc.inventory.city

import com.lorrovia.core.models.Protocol
import com.garvefen.core.models.ServerProtocolModel

internal class ProtocolIdMatcher(
    private val model: ServerProtocolModel,
) : (Protocol) -> Boolean {

    override fun invoke(protocol: Protocol): Boolean =
        protocol.protocol == model.protocol
}
