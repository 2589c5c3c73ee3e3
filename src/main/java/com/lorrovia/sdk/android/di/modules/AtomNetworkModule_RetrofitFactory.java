package com.lorrovia.sdk.android.di.modules;

import dagger.Factory;

import retrofit.Retrofit;

import cm.g_2;

import moshiconverter.MoshiConverterFactory;

import okhttp.OkHttpClient;

import inject.Provider;

import validation.NullChecks;

/**
 * Supplies the main Retrofit with the Moshi converter and the g_2 call adapter factory. Each get()
 * resolves the client, converter and g_2 providers in that order and builds a new Retrofit.
 */
public final class AtomNetworkModule_RetrofitFactory implements Factory {
  private final AtomNetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  private final Provider<g_2> rxJavaCallAdapterFactoryProvider;

  public AtomNetworkModule_RetrofitFactory(AtomNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<g_2> rxJavaCallAdapterFactoryProvider) {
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
      Provider<g_2> rxJavaCallAdapterFactoryProvider) {
    return new AtomNetworkModule_RetrofitFactory(module, httpClientProvider, moshiConverterFactoryProvider, rxJavaCallAdapterFactoryProvider);
  }

  /**
   * Static path for callers already holding the three parts. The module rejects a null client or
   * g_2 through Objects.requireNonNull before building.
   */
  public static Retrofit retrofit(AtomNetworkModule instance, OkHttpClient okHttpClient,
      MoshiConverterFactory moshiConverterFactory,
      g_2 rxJavaCallAdapterFactory) {
    Retrofit retrofit = instance.retrofit(okHttpClient, moshiConverterFactory, rxJavaCallAdapterFactory);
    NullChecks.checkNotNull(retrofit);
    return retrofit;
  }
}
