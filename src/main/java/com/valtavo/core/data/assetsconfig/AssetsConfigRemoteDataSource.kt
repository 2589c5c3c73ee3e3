/*
 * Fetches the assets config over the network. It checks connectivity first, so an offline device
 * gets an error Result at once instead of a failed request.
 */
package com.valtavo.core.data.assetsconfig

import android.content.Context
import app.config.safeApiCall
import app.config.toResult
import app.connection.ContextHolder
import app.util2.NetworkStateChecker
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.AssetsConfigApi
import com.valtavo.core.api.Result
import java.io.IOException

class AssetsConfigRemoteDataSource(
    private val context: Context,
    private val networkHandler: ContextHolder,
    private val assetsConfigDataApi: AssetsConfigApi
) {

    /**
     * Connectivity is checked with the holder's context. The constructor context is only used for
     * error strings.
     */
    suspend fun callAssetsConfigRequest(): Result<AssetsConfig> =
        if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            safeApiCall(
                { assetsConfigDataApi.getAssetsConfig().toResult() },
                context.getString(R.string.assets_config_request_error)
            )
        } else {
            // On the offline path no request is made, and the connection-failure message is
            // wrapped in an IOException.
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
}
