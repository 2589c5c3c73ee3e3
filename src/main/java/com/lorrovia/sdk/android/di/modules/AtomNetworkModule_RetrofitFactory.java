package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Supplies the main Retrofit with the Moshi converter and the CoroutineCallAdapterFactory call adapter factory. Each get()
 * resolves the client, converter and CoroutineCallAdapterFactory providers in that order and builds a new Retrofit.
 */
public final class AtomNetworkModule_RetrofitFactory implements Factory {
  private final AtomNetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  private final Provider<CoroutineCallAdapterFactory> rxJavaCallAdapterFactoryProvider;

  public AtomNetworkModule_RetrofitFactory(AtomNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<CoroutineCallAdapterFactory> rxJavaCallAdapterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
    this.rxJavaCallAdapterFactoryProvider = rxJavaCallAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit(module, httpClientProvider.get(), moshiConverterFactoryProvider.get(), rxJavaCallAdapterFactoryProvider.get());
  }

  public static AtomNetworkModule_RetrofitFactory create(AtomNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<CoroutineCallAdapterFactory> rxJavaCallAdapterFactoryProvider) {
    return new AtomNetworkModule_RetrofitFactory(module, httpClientProvider, moshiConverterFactoryProvider, rxJavaCallAdapterFactoryProvider);
  }

  /**
   * Static path for callers already holding the three parts. The module rejects a null client or
   * CoroutineCallAdapterFactory through Objects.requireNonNull before building.
   */
  public static Retrofit retrofit(AtomNetworkModule instance, OkHttpClient okHttpClient,
      MoshiConverterFactory moshiConverterFactory,
      CoroutineCallAdapterFactory rxJavaCallAdapterFactory) {
    Retrofit retrofit = instance.retrofit(okHttpClient, moshiConverterFactory, rxJavaCallAdapterFactory);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
