package com.lorrovia.sdk.android.di.modules;

import android.content.Context;
import android.text.TextUtils;

import retrofit.Retrofit;

import cm.g_2;

import javax.inject.Singleton;
import com.lorrovia.sdk.android.network.ApiInterceptor;

import app.auth.UserAgentInterceptor;

import moshi.Moshi;

import moshiconverter.MoshiConverterFactory;

import logging.HttpLoggingInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp.Cache;
import okhttp.Interceptor;
import okhttp.OkHttpClient;
import okhttp.Request;

import qk.j_2;
import qk.l_2;
import qk.v_2;

import tk.f_2;

@SuppressWarnings({
    "WeakerAccess",
    "SpellCheckingInspection"
})
public final class AtomNetworkModule {

    // Keys looked up on each request to override its connect, read and write timeouts. The values
    // are read as milliseconds.
    private static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    private static final String READ_TIMEOUT = "READ_TIMEOUT";
    private static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    // Logging is disabled; messages are discarded.
    private static void logMessage(String message) {
    }

    @Singleton
    public Cache cache(File cacheFile) {
        // 10,000,000 bytes, roughly 9.5 MiB, for the cache kept in the directory from cacheFile.
        return new Cache(cacheFile, 10000000);
    }

    @Singleton
    public File cacheFile(Context context) {
        // The directory sits under the app's cache dir, which Android may clear when storage runs
        // low.
        File file = new File(context.getCacheDir(), "Okhttp-cache");
        // mkdirs returns false when the directory already exists. The result is ignored, so the
        // same File comes back either way.
        file.mkdirs();
        return file;
    }

    @Singleton

    public HttpLoggingInterceptor httpLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
        // Logging stays off twice over: Level.NONE here, and the logger from logger() drops every
        // message.
        httpLoggingInterceptor.d = HttpLoggingInterceptor.Level.NONE;
        return httpLoggingInterceptor;
    }

    @Singleton
    public Interceptor interceptor() {
        // Per-request timeouts can be overridden through the request's timeout values.
        return chain -> {
            Request request = chain.request();
            int connectTimeout = chain.d();
            int readTimeout = chain.a();
            int writeTimeout = chain.b();
            String newConnectTimeout = request.c.a(CONNECT_TIMEOUT);
            v_2 headers = request.c;
            String newReadTimeout = headers.a(READ_TIMEOUT);
            String newWriteTimeout = headers.a(WRITE_TIMEOUT);
            int connectNew = connectTimeout;
            int readNew = readTimeout;
            int writeNew = writeTimeout;
            // A missing or empty value keeps the chain's current timeout. Otherwise the text must
            // be a decimal int, or Integer.valueOf throws NumberFormatException. For example,
            // "5000" means 5 seconds.
            if (newConnectTimeout != null && !TextUtils.isEmpty(newConnectTimeout)) {
                connectNew = Integer.valueOf(newConnectTimeout);
            }
            if (newReadTimeout != null && !TextUtils.isEmpty(newReadTimeout)) {
                readNew = Integer.valueOf(newReadTimeout);
            }
            if (newWriteTimeout != null && !TextUtils.isEmpty(newWriteTimeout)) {
                writeNew = Integer.valueOf(newWriteTimeout);
            }
            // The request is passed on unchanged, so the override keys remain on it.
            return chain.c(connectNew, TimeUnit.MILLISECONDS)
                    .h(readNew, TimeUnit.MILLISECONDS)
                    .i(writeNew, TimeUnit.MILLISECONDS).proceed(request);
        };

    }

    @Singleton
    public HttpLoggingInterceptor.Logger logger() {
        return AtomNetworkModule::logMessage;
    }

    @Singleton
    public MoshiConverterFactory moshiConverterFactory() {
        return new MoshiConverterFactory(new Moshi(new Moshi.Builder()));
    }

    @Singleton
    public OkHttpClient okHttpClient(Context context,
                                     HttpLoggingInterceptor httpLoggingInterceptor,
                                     Cache cache,
                                     Interceptor interceptor,
                                     ApiInterceptor apiInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.i = true;
        builder.j = true;
        builder.l = null;
        // 30 with TimeUnit.SECONDS is passed three times, once to each of the three builder calls
        // below.
        long timeOut = 30;
        builder.b(timeOut, TimeUnit.SECONDS);
        builder.e(timeOut, TimeUnit.SECONDS);
        builder.c(timeOut, TimeUnit.SECONDS);

        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        j_2 routeDatabase = j_2.a;
        l_2 connectionPool = new l_2(1L, timeUnit, f_2.l, routeDatabase, 0, 0, 0, 0, 0, false, false, null, 8160);

        builder.b = connectionPool;
        builder.a(httpLoggingInterceptor);
        // Keep this user-agent name and version in step with provideUserAgentInterceptor in
        // AtomPreVpnNetworkModule.
        builder.a(new UserAgentInterceptor(context, "AtomSDK", "4.8.0-beta11"));
        builder.a(interceptor);
        builder.a(apiInterceptor);
        return new OkHttpClient(builder);
    }

    @Singleton
    public Retrofit retrofit(OkHttpClient okHttpClient, MoshiConverterFactory moshiConverterFactory, g_2 rxJavaCallAdapterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the base URL to end in '/', so relative endpoint paths resolve under
        // it.
        builder.baseUrl("https://api.sdk-backend.example/");
        ArrayList callAdapterFactories = builder.d;
        // A null factory fails here with "factory == null" rather than later, when Retrofit uses
        // the list.
        Objects.requireNonNull(rxJavaCallAdapterFactory, "factory == null");
        callAdapterFactories.add(rxJavaCallAdapterFactory);
        builder.addConverterFactory(moshiConverterFactory);
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.a = okHttpClient;
        return builder.build();
    }

    @Singleton
    public g_2 rxJavaCallAdapterFactory() {
        return new g_2();
    }

}
