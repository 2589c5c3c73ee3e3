/*
 * Gets the reseller UID by asking the injected reseller repository and reading the resellerUid
 * field of the model it returns.
 */
package com.lorrovia.bpc.reseller

import com.lorrovia.bpc.BaseService
import com.garvefen.core.iRepo.IResellerRepo
import com.garvefen.core.iService.IResellerService
import org.koin.core.component.inject

class ResellerServiceImpl : BaseService(), IResellerService {
    /**
     * Koin resolves this lazily on first access.
     */
    private val repo : IResellerRepo by inject()

    override suspend fun getResellerUId(): String? {
        val reseller = this.repo.getResellerUId()

        // This is null when the repository returns no reseller.
        return reseller?.resellerUid
    }
}
