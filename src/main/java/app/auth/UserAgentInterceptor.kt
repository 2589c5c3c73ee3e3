package app.auth

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the User-Agent of every request to "<name>/<version> (<app package>; Android <release>;
 * <device model>)", naming the client library that sends it.
 */
class UserAgentInterceptor(
    context: Context,
    private val name: String,
    private val version: String,
) : Interceptor {
    private val packageName: String = context.packageName

    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = "$name/$version ($packageName; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
    }
}
