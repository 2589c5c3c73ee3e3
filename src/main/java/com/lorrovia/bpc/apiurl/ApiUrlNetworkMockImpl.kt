/*
 * Implements IApiUrlNetwork with no network access and no state of its own.
 */
package com.lorrovia.bpc.apiurl

import com.garvefen.core.iNetwork.IApiUrlNetwork
import com.garvefen.core.models.BpcIApiUrlModel

internal class ApiUrlNetworkMockImpl(): IApiUrlNetwork {

    override suspend fun getApiUrlsFromServer(resellerUid:String): BpcIApiUrlModel {
        TODO("not implemented")
    }

}
