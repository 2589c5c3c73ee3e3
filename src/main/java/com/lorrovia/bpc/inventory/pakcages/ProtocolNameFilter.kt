/*
 * Matches a protocol by its protocol field against the model's; a null protocol matches only when
 * the model's value is null.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.core.models.Protocol
import com.garvefen.core.models.ProtocolModel

internal class ProtocolNameFilter(private val model: ProtocolModel) : (Protocol?) -> Boolean {
    override fun invoke(it: Protocol?) = it?.protocol == model.protocol
}
