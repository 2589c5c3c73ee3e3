/*
 * Predicate that is true when a DataCenter's id equals the model's id, usable directly as a lambda
 * in find or filter.
 */
package com.lorrovia.bpc.inventory.city

import com.lorrovia.core.models.DataCenter
import com.garvefen.core.models.DataCenterModel

internal class DataCenterIdMatcher(
    private val model: DataCenterModel,
) : (DataCenter) -> Boolean {

    override fun invoke(dataCenter: DataCenter): Boolean =
        dataCenter.id == model.id
}
