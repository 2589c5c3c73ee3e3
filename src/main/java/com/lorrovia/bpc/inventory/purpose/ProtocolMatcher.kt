/*
 * Predicate accepting a PurposeProtocolDns whose nested protocol name equals the model's protocol;
 * a missing nested protocol compares as null.
 */
package com.lorrovia.bpc.inventory.purpose

import com.lorrovia.core.models.PurposeProtocolDns
import com.garvefen.core.models.ServerProtocolModel

internal class ProtocolMatcher(
    private val model: ServerProtocolModel,
) : (PurposeProtocolDns) -> Boolean {

    override fun invoke(purposeProtocol: PurposeProtocolDns) =
        purposeProtocol.protocol?.protocol == model.protocol
}
