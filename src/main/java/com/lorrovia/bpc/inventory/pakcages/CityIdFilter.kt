/*
 * Matches a city whose id equals the model's id; a null city matches only a null model id.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.core.models.City
import com.garvefen.core.models.CitiesModel

internal class CityIdFilter(private val model: CitiesModel) : (City?) -> Boolean {
    override fun invoke(it: City?) = it?.id == model.id
}
