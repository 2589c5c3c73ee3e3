/*
 * Builds a second HTTP stack for AtomS3Api under the AtomPreVPN qualifier, so its OkHttpClient,
 * Retrofit, logger and interceptors stay apart from the main module's unqualified ones. A Context
 * feeds the ApiInterceptor and the user-agent interceptor, which join a silent logging interceptor
 * in the client. The client and a Gson converter form a Retrofit with its own base URL, from which
 * AtomS3Api and then AtomPreVpnDatasourceImpl are built.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import retrofit2.Retrofit;

import com.lorrovia.sdk.android.data.AtomS3Api;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnApiDatasource;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnDatasourceImpl;
import com.lorrovia.sdk.android.di.AtomPreVPN;
import javax.inject.Singleton;
import com.lorrovia.sdk.android.network.ApiInterceptor;
import com.google.gson.Gson;

import app.auth.UserAgentInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AtomPreVpnNetworkModule {

    // Logging is disabled; messages are discarded.
    static void logPreVpnMessage(String message) {
    }

    /**
     * Qualified with AtomPreVPN so it stays separate from any unqualified ApiInterceptor binding.
     */
    @AtomPreVPN
    @Singleton
    public ApiInterceptor provideApiInterceptor(Context context) {
        return new ApiInterceptor(context);
    }

    @Singleton
    public AtomPreVpnApiDatasource providePreVpnApiDatasource(AtomS3Api api) {
        // Unqualified itself, yet built over the AtomS3Api that comes from the AtomPreVPN
        // Retrofit.
        return new AtomPreVpnDatasourceImpl(api);
    }

    @AtomPreVPN
    @Singleton
    public GsonConverterFactory providePreVpnGsonConverterFactory() {

        return GsonConverterFactory.create(new Gson());
    }

    @AtomPreVPN
    @Singleton
    public HttpLoggingInterceptor providePreVpnHttpLoggingInterceptor(@AtomPreVPN HttpLoggingInterceptor.Logger logger) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
        // Level.NONE means nothing is logged.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    @AtomPreVPN
    @Singleton
    public HttpLoggingInterceptor.Logger providePreVpnLogger() {
        return new PreVpnModuleLogger();
    }

    @AtomPreVPN
    @Singleton
    public OkHttpClient providePreVpnOkHttpClient(@AtomPreVPN HttpLoggingInterceptor logInterceptor,
                                                  @AtomPreVPN ApiInterceptor apiInterceptor,
                                                  @AtomPreVPN UserAgentInterceptor userAgentInterceptor) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        long timeOut = 30;
        // Thirty seconds each; unlike the main client, redirects, connection pool and cache keep
        // the OkHttp builder defaults.
        httpClient.connectTimeout(timeOut, TimeUnit.SECONDS);
        httpClient.writeTimeout(timeOut, TimeUnit.SECONDS);
        httpClient.readTimeout(timeOut, TimeUnit.SECONDS);
        // The order here is user agent, ApiInterceptor, then logging, so at a raised level the log
        // would show headers the first two add.
        httpClient.addInterceptor(userAgentInterceptor);
        httpClient.addInterceptor(apiInterceptor);
        httpClient.addInterceptor(logInterceptor);

        return new OkHttpClient(
                httpClient
        );
    }

    @AtomPreVPN
    @Singleton
    public Retrofit providePreVpnRetrofit(@AtomPreVPN OkHttpClient okHttpClient,
                                          @AtomPreVPN GsonConverterFactory gsonConverterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://assets.storage.example/");
        // Only a Gson converter is added; unlike the main Retrofit, no call-adapter factory is
        // registered.
        builder.addConverterFactory(gsonConverterFactory);
        // Fails early with this message on a null client.
        Objects.requireNonNull(okHttpClient, "client == null");
        builder.client(okHttpClient);
        return builder.build();
    }



    @Singleton
    public AtomS3Api provideS3Api(@AtomPreVPN Retrofit retrofit) {
        return retrofit.create(AtomS3Api.class);
    }


    @Singleton
    @AtomPreVPN
    public UserAgentInterceptor provideUserAgentInterceptor(Context context) {
        // Uses the same user-agent product name and version as the main client's inline
        // interceptor.
        return new UserAgentInterceptor(context, "AtomSDK", "4.8.0-beta11");
    }

}
