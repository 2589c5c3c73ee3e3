package com.valtavo.core.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor slot for mocked answers. No mocked answer is configured, so every request goes on
 * to the network unchanged.
 */
class MockInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
