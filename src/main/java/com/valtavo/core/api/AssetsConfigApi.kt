package com.valtavo.core.api

import com.valtavo.core.data.assetsconfig.AssetsConfig
import retrofit2.Response
import retrofit2.http.GET

/**
 * The assets configuration (workspace and Android flags) served beside the app.
 */
interface AssetsConfigApi {

    @GET("getAssetsConfig")
    suspend fun getAssetsConfig(): Response<AssetsConfig>
}
