/*
 * Matches a purpose whose id equals the model's id; a null purpose matches only a null model id.
 */
package com.lorrovia.bpc.inventory.pakcages

import com.lorrovia.core.models.Purpose
import com.garvefen.core.models.PurposeModel

internal class PurposeIdFilter(private val model: PurposeModel) : (Purpose?) -> Boolean {
    override fun invoke(it: Purpose?) = it?.id == model.id
}
