/*
 * Predicate that matches a nullable CustomAttribute to a CustomAttributesModel through its master
 * attribute's id.
 */
package com.lorrovia.bpc.inventory.channels

import com.lorrovia.core.models.CustomAttribute
import com.garvefen.core.models.CustomAttributesModel

internal class CustomAttributeIdMatcher(
    private val model: CustomAttributesModel
) : (CustomAttribute?) -> Boolean {
    /**
     * A null attribute or master attribute gives a null id, which matches only when model.id is
     * null.
     */
    override fun invoke(attribute: CustomAttribute?): Boolean =
        attribute?.masterCustomAttribute?.id == model.id
}
