/*
 * Adds two suspending ways to fetch a LocalDataModel to the base network contract. One is driven
 * by a caller-built parameter map and the other by a reseller UID.
 */
package com.garvefen.core.iNetwork

import com.lorrovia.core.exceptions.AtomException
import com.garvefen.core.exceptions.NetworkException
import com.garvefen.core.models.LocalDataModel
import java.io.IOException
import java.util.LinkedHashMap

interface ILocalDataNetwork : IBaseNetwork {
    /**
     * Both params and the result are non-null.
     */
    suspend fun getLocalData(params: LinkedHashMap<String,String>): LocalDataModel
    /**
     * Unlike getLocalData, this variant declares checked exceptions, so Java callers must handle
     * them.
     */
    @Throws(AtomException::class, NetworkException::class, IOException::class)
    suspend fun getLocalDataFromS3(resellerUId: String): LocalDataModel
}
