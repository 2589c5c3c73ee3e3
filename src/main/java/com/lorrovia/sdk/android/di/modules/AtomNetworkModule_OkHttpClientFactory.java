/*
 * Adapts AtomNetworkModule.okHttpClient() to Dagger's Factory. Five providers are stored at
 * construction: Context, the logging interceptor, Cache, the timeout Interceptor and
 * ApiInterceptor. get() resolves them, and the static helper passes them with the module to the
 * builder and rejects a null client.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import com.lorrovia.sdk.android.network.ApiInterceptor;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_OkHttpClientFactory implements Factory {
  private final AtomNetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * Yields the lambda that rewrites per-call timeouts from request headers.
   */
  private final Provider<Interceptor> interceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  public AtomNetworkModule_OkHttpClientFactory(AtomNetworkModule module,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers resolve left to right on each call, and each call assembles a distinct
    // OkHttpClient; this factory keeps no client of its own.
    return okHttpClient(module, contextProvider.get(), loggingInterceptorProvider.get(), cacheProvider.get(), interceptorProvider.get(), apiInterceptorProvider.get());
  }

  public static AtomNetworkModule_OkHttpClientFactory create(AtomNetworkModule module,
      Provider<Context> contextProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Cache> cacheProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider) {
    return new AtomNetworkModule_OkHttpClientFactory(module, contextProvider, loggingInterceptorProvider, cacheProvider, interceptorProvider, apiInterceptorProvider);
  }

  /**
   * Parameter names differ from the module's: cacheInterceptor is the module's generic Interceptor
   * and interceptor is its ApiInterceptor, matched by position.
   */
  public static OkHttpClient okHttpClient(AtomNetworkModule instance, Context context,
      HttpLoggingInterceptor httpLoggingInterceptor, Cache cache, Interceptor cacheInterceptor,
      ApiInterceptor interceptor) {
    OkHttpClient client = instance.okHttpClient(context, httpLoggingInterceptor, cache, cacheInterceptor, interceptor);
    // A null client is turned into a NullPointerException before any consumer sees it.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
