/*
 * Declares one suspending read of a User that may return null.
 */
package com.garvefen.core.iService

import com.lorrovia.core.models.User

interface IUserService {
    suspend fun getUser(): User?
}
