/*
 * Predicate accepting a CustomAttribute whose master attribute id equals the model's id; a missing
 * master compares null against it.
 */
package com.lorrovia.bpc.inventory.purpose

import com.lorrovia.core.models.CustomAttribute
import com.garvefen.core.models.CustomAttributesModel

internal class MasterAttributeMatcher(
    private val model: CustomAttributesModel,
) : (CustomAttribute) -> Boolean {

    override fun invoke(attribute: CustomAttribute) =
        attribute.masterCustomAttribute?.id == model.id
}
