/*
 * Predicate that matches a protocol against a server protocol model by comparing their protocol
 * values.
 */
package com.lorrovia.bpc.inventory.country

import com.lorrovia.core.models.Protocol
import com.garvefen.core.models.ServerProtocolModel

internal class ProtocolMatcher(private val model: ServerProtocolModel) : (Protocol) -> Boolean {
    /**
     * The argument is non-null, so this is a direct equality check.
     */
    override fun invoke(it: Protocol) = it.protocol == model.protocol
}
