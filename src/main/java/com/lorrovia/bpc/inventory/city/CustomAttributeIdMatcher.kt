/*
 * Predicate that is true when the attribute's master attribute id equals the model's id; a null
 * attribute, or one with no master, is compared as null.
 */
package com.lorrovia.bpc.inventory.city

import com.lorrovia.core.models.CustomAttribute
import com.garvefen.core.models.CustomAttributesModel

internal class CustomAttributeIdMatcher(
    private val model: CustomAttributesModel,
) : (CustomAttribute?) -> Boolean {

    override fun invoke(customAttribute: CustomAttribute?): Boolean =
        customAttribute?.masterCustomAttribute?.id == model.id
}
