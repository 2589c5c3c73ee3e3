/*
 * Forwards the assets config request to the remote data source and returns its Result unchanged,
 * with no caching or mapping.
 */
package com.valtavo.core.data.assetsconfig

import com.valtavo.core.api.Result

class AssetsConfigRepository(
    private val assetsConfigRemoteDataSource: AssetsConfigRemoteDataSource
) {

    suspend fun callAssetsConfigRequest(): Result<AssetsConfig> = assetsConfigRemoteDataSource.callAssetsConfigRequest()
}
