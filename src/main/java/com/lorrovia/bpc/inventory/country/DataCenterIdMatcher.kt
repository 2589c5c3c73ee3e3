/*
 * Predicate that matches a nullable data center to a data center model by comparing their ids.
 */
package com.lorrovia.bpc.inventory.country

import com.lorrovia.core.models.DataCenter
import com.garvefen.core.models.DataCenterModel

internal class DataCenterIdMatcher(private val model: DataCenterModel) : (DataCenter?) -> Boolean {
    /**
     * A null center compares null with model.id.
     */
    override fun invoke(center: DataCenter?) = center?.id == model.id
}
