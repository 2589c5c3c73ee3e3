/*
 * Declares persistence for the LocalData payload: saving it, deleting it, and reading a JSON
 * string that may be null.
 */
package com.garvefen.core.iRepo

import com.lorrovia.core.exceptions.RepoException
import com.lorrovia.core.models.LocalData

interface ILocalDataRepo {
    @Throws(RepoException::class)
    suspend fun saveDataInDatabase(data: LocalData)
    suspend fun delete()
    suspend fun getJsonStringFromLocalFolder(): String?
}
