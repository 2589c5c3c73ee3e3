/*
 * Predicate that is true when the entry's nested protocol name equals the model's protocol; a
 * missing nested protocol is compared as null.
 */
package com.lorrovia.bpc.inventory.city

import com.lorrovia.core.models.CityProtocolDns
import com.garvefen.core.models.ServerProtocolModel

internal class CityProtocolDnsMatcher(
    private val model: ServerProtocolModel,
) : (CityProtocolDns) -> Boolean {

    override fun invoke(cityProtocolDns: CityProtocolDns): Boolean =
        cityProtocolDns.protocol?.protocol == model.protocol
}
