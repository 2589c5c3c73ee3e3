/*
 * Implements the pre-VPN data source on top of the injected AtomS3Api, running each call inside
 * safeApiCall, which yields the AtomNetworkResult. The API URLs and the policy use
 * processS3Response to give typed models, while local data and remote config use
 * processS3RawResponse and come back as Any?. The calls keep no state apart from the API, so
 * callers may make them in any order.
 */
package com.lorrovia.sdk.android.data.remote

import com.lorrovia.sdk.android.PolicyJsonResponse
import com.lorrovia.sdk.android.data.AtomNetworkResult
import com.lorrovia.sdk.android.data.AtomS3Api
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import com.lorrovia.sdk.android.data.processS3RawResponse
import com.lorrovia.sdk.android.data.processS3Response
import com.lorrovia.sdk.android.data.safeApiCall

internal class AtomPreVpnDatasourceImpl(private val atomS3Api: AtomS3Api) : AtomPreVpnApiDatasource {

    override suspend fun getApiUrls(): AtomNetworkResult<ApiUrls?> {
        return safeApiCall {
            // The local val only names the processed result, which the block returns as its last
            // expression.
            val processS3Response = atomS3Api.getApiUrl().processS3Response()
            processS3Response
        }
    }

    override suspend fun getLocaldataJson(resellerId: String): AtomNetworkResult<Any?> {
        return safeApiCall {
            // resellerId goes to the API call unchanged; no check is made here for blank values.
            val processS3RawResponse = atomS3Api.getLocaldataJson(resellerId).processS3RawResponse()
            processS3RawResponse
        }
    }

    override suspend fun getPolicyJson(resellerId: String): AtomNetworkResult<PolicyJsonResponse?> {
        return safeApiCall {
            val processS3Response = atomS3Api.getPolicyJson(resellerId).processS3Response()
            processS3Response
        }
    }

    override suspend fun getRemoteConfigJson(resellerId: String): AtomNetworkResult<Any?> {
        return safeApiCall {
            val processS3RawResponse = atomS3Api.getRemoteConfigJson(resellerId).processS3RawResponse()
            processS3RawResponse
        }
    }

}
