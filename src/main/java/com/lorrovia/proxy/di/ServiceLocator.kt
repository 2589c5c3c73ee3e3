package com.lorrovia.proxy.di

import com.lorrovia.proxy.data.repository.IProxyRepository
import com.lorrovia.proxy.data.repository.ProxyRepository
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Hands out the proxy client's shared objects.
 */
object ServiceLocator {

    /**
     * Address of the proxy API, with a trailing slash.
     */
    @JvmStatic
    var baseUrl: String = "https://proxy-api.example/"

    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val proxyRepository: IProxyRepository by lazy { ProxyRepository() }

    fun providesProxyRepository(): IProxyRepository = proxyRepository
}
