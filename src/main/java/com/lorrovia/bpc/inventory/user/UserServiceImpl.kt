/*
 * Serves the user lookup by forwarding to the injected IUserRepo, adding no logic of its own.
 */
package com.lorrovia.bpc.inventory.user

import com.lorrovia.bpc.BaseService
import com.lorrovia.core.models.User
import com.garvefen.core.iRepo.IUserRepo
import com.garvefen.core.iService.IUserService
import org.koin.core.component.inject

class UserServiceImpl : BaseService(), IUserService {
    /**
     * Koin resolves this lazily on first access.
     */
    private val userRepo: IUserRepo by inject()

    override suspend fun getUser() = userRepo.getUser()
}
