/*
 * Predicate that checks whether a country protocol DNS entry carries the same protocol value as a
 * server protocol model.
 */
package com.lorrovia.bpc.inventory.country

import com.lorrovia.core.models.CountryProtocolDns
import com.garvefen.core.models.ServerProtocolModel

internal class CountryProtocolMatcher(private val model: ServerProtocolModel) : (CountryProtocolDns) -> Boolean {
    /**
     * A missing nested protocol makes the left side null, so it matches only when model.protocol
     * is also null.
     */
    override fun invoke(it: CountryProtocolDns) = it.protocol?.protocol == model.protocol
}
