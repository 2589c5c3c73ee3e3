package app.network

import android.content.Context

import app.auth.UserAgentInterceptor

import com.lorrovia.core.exceptions.AtomAPIException
import com.lorrovia.core.iNetwork.INetworkApi

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class NetworkClient(context: Context) {

    /**
     * Built once, when the client is constructed; every request reuses this instance.
     */
    val api: INetworkApi = run {

        val httpClientBuilder = qk.a0_2().b()
        httpClientBuilder.b(60, TimeUnit.SECONDS)
        httpClientBuilder.c(60, TimeUnit.SECONDS)
        httpClientBuilder.e(60, TimeUnit.SECONDS)
        httpClientBuilder.a(
            UserAgentInterceptor(
                context,
                "Core",
                "1.19.1"
            )
        )
        httpClientBuilder.l = null
        val retrofitBuilder = bm.b0_2.b_2()
        retrofitBuilder.b("http://google.com")
        retrofitBuilder.d.add(hd.c_2())
        retrofitBuilder.a = qk.a0_2(httpClientBuilder)
        val retrofit = retrofitBuilder.c()

        retrofit.b(INetworkApi::class.java)
    }

    @Throws(AtomAPIException::class)
    suspend fun getRequest(
        path: String,
        headers: LinkedHashMap<String, String>,
        queryParams: HashMap<String, String>,
    ): bm.a0_2<qk.k0_2> {
        try {
            // Any exception from the call is rethrown as AtomAPIException code 1003, with the
            // original kept as its cause.
            return api.callGetRequest(path, headers, queryParams).h()
        } catch (e: Exception) {
            throw AtomAPIException(1003, "Web client exception", e)
        }
    }

    @Throws(AtomAPIException::class)
    suspend fun postRequest(path: String, headers: LinkedHashMap<String, String>): bm.a0_2<qk.k0_2> {
        try {
            // Wrapped the same way as getRequest: code 1003, original exception as the cause.
            return api.callPostRequest(path, headers).h()
        } catch (e: Exception) {
            throw AtomAPIException(1003, "Web client exception", e)
        }
    }
}
