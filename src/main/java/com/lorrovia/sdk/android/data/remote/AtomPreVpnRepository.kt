/*
 * Fetches API URLs and per-reseller local data, policy and remote config JSON from the datasource,
 * then hands each result to a Callback. Each public method launches a coroutine on the shared IO
 * scope and returns at once. The coroutine awaits the datasource's AtomNetworkResult, then
 * switches to the main dispatcher to call onSuccess with the data or onError with the exception.
 * The methods share nothing but the scope, so they may be called in any order.
 */
package com.lorrovia.sdk.android.data.remote

import com.lorrovia.sdk.android.PolicyJsonResponse
import com.lorrovia.sdk.android.data.AtomNetworkResult
import com.lorrovia.sdk.android.data.callbacks.Callback
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AtomPreVpnRepository(
    private val atomPreVPNApiDatasource: AtomPreVpnApiDatasource,
) {
    /**
     * A single scope serves every request, so fetches run concurrently on the IO pool and are not
     * tied to any caller's lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun getApiUrls(callback: Callback<ApiUrls>) {
        scope.launch {
            val apiUrls = atomPreVPNApiDatasource.getApiUrls()
            // The fetch stays off the main thread, and only the callback runs on the main thread.
            withContext(Dispatchers.Main) {
                when (apiUrls) {
                    is AtomNetworkResult.Success -> callback.onSuccess(apiUrls.data)
                    is AtomNetworkResult.Error -> callback.onError(apiUrls.exception)
                }
            }
        }
    }

    fun getLocaldataJson(
        resellerId: Int,
        callback: Callback<Any>,
    ) {
        scope.launch {
            // The reseller id goes to the datasource as its decimal string, so 42 becomes "42".
            val url: String = resellerId.toString()

            val localdata = atomPreVPNApiDatasource.getLocaldataJson(url)
            withContext(Dispatchers.Main) {
                when (localdata) {
                    is AtomNetworkResult.Success -> callback.onSuccess(localdata.data)
                    is AtomNetworkResult.Error -> callback.onError(localdata.exception)
                }
            }
        }
    }

    /**
     * Unlike the two untyped fetches, this one delivers a typed PolicyJsonResponse.
     */
    fun getPolicyJson(
        resellerId: Int,
        callback: Callback<PolicyJsonResponse>,
    ) {
        scope.launch {
            val url: String = resellerId.toString()

            val policyJson = atomPreVPNApiDatasource.getPolicyJson(url)
            withContext(Dispatchers.Main) {
                when (policyJson) {
                    is AtomNetworkResult.Success -> callback.onSuccess(policyJson.data)
                    is AtomNetworkResult.Error -> callback.onError(policyJson.exception)
                }
            }
        }
    }

    fun getRemoteConfigJson(
        resellerId: Int,
        callback: Callback<Any>,
    ) {
        scope.launch {
            val url: String = resellerId.toString()

            val remoteConfig = atomPreVPNApiDatasource.getRemoteConfigJson(url)
            withContext(Dispatchers.Main) {
                when (remoteConfig) {
                    is AtomNetworkResult.Success -> callback.onSuccess(remoteConfig.data)
                    is AtomNetworkResult.Error -> callback.onError(remoteConfig.exception)
                }
            }
        }
    }
}
