/*
 * Assembles the main HTTP stack for Dagger. A Context yields the cache directory and Cache, and
 * the logger feeds a logging interceptor. A header-driven timeout interceptor and an
 * ApiInterceptor complete the inputs to okHttpClient(). That client, a Moshi converter and a
 * coroutine call-adapter factory then go into retrofit(), which fixes the base URL. No fields are
 * shared, so the build order follows from the parameters alone.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Retrofit;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import javax.inject.Singleton;
import com.lorrovia.sdk.android.network.ApiInterceptor;

import app.auth.UserAgentInterceptor;

import com.squareup.moshi.Moshi;

import retrofit2.converter.moshi.MoshiConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.ConnectionPool;
import okhttp3.Headers;

@SuppressWarnings({
    "WeakerAccess",
    "SpellCheckingInspection"
})
public final class AtomNetworkModule {

    // Request header names that interceptor() reads to override this call's timeouts; each value
    // is a count of milliseconds.
    private static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    private static final String READ_TIMEOUT = "READ_TIMEOUT";
    private static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    // Logging is disabled; messages are discarded.
    static void logMessage(String message) {
    }

    @Singleton
    public Cache cache(File cacheFile) {
        // Caps the cache at 10,000,000 bytes, roughly ten megabytes.
        return new Cache(cacheFile, 10000000);
    }

    @Singleton
    public File cacheFile(Context context) {
        File file = new File(context.getCacheDir(), "Okhttp-cache");
        // Creates the directory and any missing parents under the app's cache dir; when it already
        // exists this does nothing and the same File is returned.
        file.mkdirs();
        return file;
    }

    @Singleton

    public HttpLoggingInterceptor httpLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
        // At Level.NONE the interceptor logs nothing, whatever logger is supplied.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    @Singleton
    public Interceptor interceptor() {
        // Per-request timeouts can be overridden through the request's timeout values.
        return chain -> {
            Request request = chain.request();
            // Starts from the chain's current timeouts, which come from the client's 30-second
            // settings, that is 30000 ms.
            int connectTimeout = chain.connectTimeoutMillis();
            int readTimeout = chain.readTimeoutMillis();
            int writeTimeout = chain.writeTimeoutMillis();
            String newConnectTimeout = request.header(CONNECT_TIMEOUT);
            Headers headers = request.headers();
            String newReadTimeout = headers.get(READ_TIMEOUT);
            String newWriteTimeout = headers.get(WRITE_TIMEOUT);
            int connectNew = connectTimeout;
            int readNew = readTimeout;
            int writeNew = writeTimeout;
            // An absent or empty header keeps the default. Example: READ_TIMEOUT "5000" with no
            // other headers gives connect 30000, read 5000 and write 30000 ms, for this call only.
            if (newConnectTimeout != null && !TextUtils.isEmpty(newConnectTimeout)) {
                // A non-numeric value makes Integer.valueOf throw NumberFormatException out of the
                // interceptor, failing the call.
                connectNew = Integer.valueOf(newConnectTimeout);
            }
            if (newReadTimeout != null && !TextUtils.isEmpty(newReadTimeout)) {
                readNew = Integer.valueOf(newReadTimeout);
            }
            if (newWriteTimeout != null && !TextUtils.isEmpty(newWriteTimeout)) {
                writeNew = Integer.valueOf(newWriteTimeout);
            }
            // The original request is sent on with its timeout headers included; only the chain's
            // timeouts change.
            return chain.withConnectTimeout(connectNew, TimeUnit.MILLISECONDS)
                    .withReadTimeout(readNew, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(writeNew, TimeUnit.MILLISECONDS).proceed(request);
        };

    }

    @Singleton
    public HttpLoggingInterceptor.Logger logger() {
        return new NetworkModuleLogger();
    }

    @Singleton
    public MoshiConverterFactory moshiConverterFactory() {
        return MoshiConverterFactory.create(new Moshi.Builder().build());
    }

    @Singleton
    public OkHttpClient okHttpClient(Context context,
                                     HttpLoggingInterceptor httpLoggingInterceptor,
                                     Cache cache,
                                     Interceptor interceptor,
                                     ApiInterceptor apiInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        builder.cache(null);
        long timeOut = 30;
        builder.connectTimeout(timeOut, TimeUnit.SECONDS);
        builder.writeTimeout(timeOut, TimeUnit.SECONDS);
        builder.readTimeout(timeOut, TimeUnit.SECONDS);

        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        // Keeps zero idle connections with a one-nanosecond keep-alive, so idle connections are
        // not held for reuse.
        ConnectionPool connectionPool = new ConnectionPool(0, 1L, timeUnit);

        builder.connectionPool(connectionPool);
        // Application interceptors run in the order added: logging, user agent, timeout overrides,
        // then ApiInterceptor.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(new UserAgentInterceptor(context, "AtomSDK", "4.8.0-beta11"));
        builder.addInterceptor(interceptor);
        builder.addInterceptor(apiInterceptor);
        return new OkHttpClient(builder);
    }

    @Singleton
    public Retrofit retrofit(OkHttpClient okHttpClient, MoshiConverterFactory moshiConverterFactory, CoroutineCallAdapterFactory rxJavaCallAdapterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.sdk-backend.example/");
        // Fails early with a NullPointerException carrying this message when the factory is null.
        Objects.requireNonNull(rxJavaCallAdapterFactory, "factory == null");
        builder.addCallAdapterFactory(rxJavaCallAdapterFactory);
        builder.addConverterFactory(moshiConverterFactory);
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.client(okHttpClient);
        return builder.build();
    }

    @Singleton
    public CoroutineCallAdapterFactory rxJavaCallAdapterFactory() {
        return CoroutineCallAdapterFactory.create();
    }

}
