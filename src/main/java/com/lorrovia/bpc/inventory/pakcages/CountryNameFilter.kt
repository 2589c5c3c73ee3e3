/*
 * Matches a country by its country field against the model's; a null country matches only a null
 * model value.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.core.models.Country
import com.garvefen.core.models.CountryModel

internal class CountryNameFilter(private val model: CountryModel) : (Country?) -> Boolean {
    override fun invoke(it: Country?) = it?.country == model.country
}
