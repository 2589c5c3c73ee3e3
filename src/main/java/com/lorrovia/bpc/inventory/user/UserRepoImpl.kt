/*
 * Loads the single stored user through the base repository's generic find, querying on the
 * packageId column, and maps the repository User model into the core User model.
 */
package com.lorrovia.bpc.inventory.user

import com.lorrovia.bpc.mapper.CycleAvoidingMappingContext
import com.lorrovia.bpc.mapper.ObjectMapper
import com.lorrovia.bpc.repository.BaseRepository
import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.models.User
import com.garvefen.core.iRepo.IUserRepo

class UserRepoImpl : BaseRepository(), IUserRepo {

    override suspend fun getUser(): User {
        val obj = QueryDataModel(columnName = "packageId", clazz = com.lorrovia.bpc.repository.repoModels.User::class.java, data = null)
        // User has no active field, so the active filter stays off.
        obj.active = false
        // A fresh mapping context is made per call; the cast throws if find returns null or
        // another type.
        return ObjectMapper.userMapper.fromRepo(find(obj) as com.lorrovia.bpc.repository.repoModels.User, CycleAvoidingMappingContext())
    }

}
