/*
 * Declares the network call that fetches the API URL model for one reseller, identified by its
 * UID, as a suspending request that may throw.
 */
package com.garvefen.core.iNetwork

import com.lorrovia.core.exceptions.AtomException
import com.garvefen.core.exceptions.NetworkException
import com.garvefen.core.models.BpcIApiUrlModel
import java.io.IOException

/**
 * Fetches the API URL set for one reseller.
 */
internal interface IApiUrlNetwork {
    @Throws(AtomException::class, NetworkException::class, IOException::class)
    suspend fun getApiUrlsFromServer(resellerUid: String): BpcIApiUrlModel
}
