/*
 * Declares suspending fetches for the API URLs and, keyed by reseller id, the local data, policy
 * and remote config JSON, each returned as an AtomNetworkResult.
 */
package com.lorrovia.sdk.android.data.remote

import com.lorrovia.sdk.android.PolicyJsonResponse
import com.lorrovia.sdk.android.data.AtomNetworkResult
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls

interface AtomPreVpnApiDatasource {

    suspend fun getApiUrls(): AtomNetworkResult<ApiUrls?>

    suspend fun getLocaldataJson(resellerId: String): AtomNetworkResult<Any?>

    suspend fun getPolicyJson(resellerId: String): AtomNetworkResult<PolicyJsonResponse?>

    suspend fun getRemoteConfigJson(resellerId: String): AtomNetworkResult<Any?>

}
