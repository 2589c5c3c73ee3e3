/*
 * Declares one suspending read of the stored Reseller, and the result may be null.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.models.Reseller

interface IResellerRepo {
    suspend fun getResellerUId(): Reseller?
}
