/*
 * Predicate that matches a nullable custom attribute against a model by comparing its master
 * attribute's id with the model's id.
 */
package com.lorrovia.bpc.inventory.country

import com.lorrovia.core.models.CustomAttribute
import com.garvefen.core.models.CustomAttributesModel

internal class CustomAttributeIdMatcher(private val model: CustomAttributesModel) : (CustomAttribute?) -> Boolean {
    /**
     * If the attribute or its master is null, the left side is null, so the result is true only
     * when model.id is also null.
     */
    override fun invoke(attribute: CustomAttribute?) = attribute?.masterCustomAttribute?.id == model.id
}
