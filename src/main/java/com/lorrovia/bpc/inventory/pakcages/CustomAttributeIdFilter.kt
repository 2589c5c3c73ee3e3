/*
 * Matches by the id of the attribute's masterCustomAttribute, not the attribute's own id; a null
 * attribute or null master gives null, which matches only a null model id.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.core.models.CustomAttribute
import com.garvefen.core.models.CustomAttributesModel

internal class CustomAttributeIdFilter(private val model: CustomAttributesModel) : (CustomAttribute?) -> Boolean {
    override fun invoke(customAttribute: CustomAttribute?): Boolean = customAttribute?.masterCustomAttribute?.id == model.id
}
