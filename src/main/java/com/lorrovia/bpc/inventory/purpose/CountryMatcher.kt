/*
 * Predicate that accepts a Country whose country field equals the country of the wrapped
 * CountryModel.
 */
package com.lorrovia.bpc.inventory.purpose

import com.lorrovia.core.models.Country
import com.garvefen.core.models.CountryModel

internal class CountryMatcher(private val model: CountryModel) : (Country) -> Boolean {

    override fun invoke(country: Country) =
        country.country == model.country
}
