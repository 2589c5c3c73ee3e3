/*
 * Supplies the pre-VPN Retrofit instance by combining the OkHttpClient and GsonConverterFactory
 * from their providers. It sits between the client factory and the S3 API factory: the client
 * carries the interceptors and the converter handles JSON bodies. Any change to the client or
 * converter providers therefore reaches every API built from this Retrofit.
 */
package com.lorrovia.sdk.android.di.modules;

import app.util.AppUtils;
import dagger.internal.Factory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class AtomPreVpnNetworkModule_ProvidePreVpnRetrofitFactory implements Factory<Retrofit> {
  private final AtomPreVpnNetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public AtomPreVpnNetworkModule_ProvidePreVpnRetrofitFactory(AtomPreVpnNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider is resolved before the converter provider. Neither is cached here, so
    // each call can rebuild the whole client chain unless those providers are scoped.
    return providePreVpnRetrofit(module, httpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static AtomPreVpnNetworkModule_ProvidePreVpnRetrofitFactory create(
      AtomPreVpnNetworkModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new AtomPreVpnNetworkModule_ProvidePreVpnRetrofitFactory(module, httpClientProvider, gsonConverterFactoryProvider);
  }

  public static Retrofit providePreVpnRetrofit(AtomPreVpnNetworkModule instance,
      OkHttpClient httpClient, GsonConverterFactory gsonConverterFactory) {
    // Base URL and other Retrofit settings come from the module's providePreVpnRetrofit, not from
    // this factory.
    Retrofit retrofit = instance.providePreVpnRetrofit(httpClient, gsonConverterFactory);
    // The module's Retrofit is checked before it is returned.
    AppUtils.requireProvidesNonNull(retrofit);
    return retrofit;
  }
}
