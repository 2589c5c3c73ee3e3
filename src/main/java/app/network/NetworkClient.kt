/*
 * Wraps a Retrofit service built over a configured OkHttpClient and exposes suspend GET and POST
 * calls on it. The constructor builds the client and service once per instance, and both request
 * methods await the call the service returns. Any failure other than cancellation reaches callers
 * as AtomAPIException code 1003.
 */
package app.network

import android.content.Context

import app.auth.UserAgentInterceptor

import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.iNetwork.INetworkApi
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class NetworkClient(context: Context) {

    /**
     * Built once when the NetworkClient is constructed, so every request from this instance shares
     * one OkHttpClient and its settings.
     */
    val api: INetworkApi = run {

        val httpClientBuilder = OkHttpClient().newBuilder()
        // Connect, read and write each get 60 seconds before OkHttp fails the call, which then
        // surfaces as AtomAPIException 1003.
        httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.writeTimeout(60, TimeUnit.SECONDS)
        httpClientBuilder.addInterceptor(
            UserAgentInterceptor(
                context,
                "Core",
                "1.19.1"
            )
        )
        // Null turns off OkHttp's disk response cache, so every request goes to the network.
        httpClientBuilder.cache(null)
        val retrofitBuilder = Retrofit.Builder()
        // Retrofit.Builder.build() throws if no base URL is set.
        retrofitBuilder.baseUrl("http://google.com")
        // This adapter lets the service methods return a value that the callers below await.
        retrofitBuilder.addCallAdapterFactory(CoroutineCallAdapterFactory())
        retrofitBuilder.client(httpClientBuilder.build())
        val retrofit = retrofitBuilder.build()

        retrofit.create(INetworkApi::class.java)
    }

    /**
     * Declares the checked exception for Java callers; Kotlin itself does not enforce it.
     */
    @Throws(AtomAPIException::class)
    suspend fun getRequest(
        path: String,
        headers: LinkedHashMap<String, String>,
        queryParams: HashMap<String, String>,
    ): Response<ResponseBody?> {
        try {
            // Any exception from the call other than cancellation is rethrown as AtomAPIException
            // code 1003, with the original kept as its cause.
            @Suppress("UNCHECKED_CAST")
            return api.callGetRequest(path, headers as Map<String?, String?>, queryParams as HashMap<String?, String?>).await()
        } catch (e: CancellationException) {
            // The coroutine cancellation exception is an alias of this type, so cancellation is
            // rethrown unchanged rather than wrapped as an API error.
            throw e
        } catch (e: Exception) {
            throw AtomAPIException(1003, "Web client exception", e)
        }
    }

    @Throws(AtomAPIException::class)
    suspend fun postRequest(path: String, headers: LinkedHashMap<String, String>): Response<ResponseBody?> {
        try {
            @Suppress("UNCHECKED_CAST")
            return api.callPostRequest(path, headers as Map<String?, String?>).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw AtomAPIException(1003, "Web client exception", e)
        }
    }
}
