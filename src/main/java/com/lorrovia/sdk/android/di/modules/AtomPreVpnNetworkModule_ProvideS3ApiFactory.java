/*
 * Supplies AtomS3Api by passing a Retrofit from its provider to the module's provideS3Api. It
 * links the pre-VPN Retrofit to the datasource factory, which consumes the resulting AtomS3Api.
 */
package com.lorrovia.sdk.android.di.modules;

import app.util.AppUtils;
import dagger.internal.Factory;
import retrofit2.Retrofit;
import com.lorrovia.sdk.android.data.AtomS3Api;
import javax.inject.Provider;

public final class AtomPreVpnNetworkModule_ProvideS3ApiFactory implements Factory<AtomS3Api> {
  private final AtomPreVpnNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AtomPreVpnNetworkModule_ProvideS3ApiFactory(AtomPreVpnNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AtomS3Api get() {
    // The Retrofit is fetched afresh on each call.
    return provideS3Api(module, retrofitProvider.get());
  }

  public static AtomPreVpnNetworkModule_ProvideS3ApiFactory create(
      AtomPreVpnNetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new AtomPreVpnNetworkModule_ProvideS3ApiFactory(module, retrofitProvider);
  }

  public static AtomS3Api provideS3Api(AtomPreVpnNetworkModule instance, Retrofit retrofit) {
    AtomS3Api api = instance.provideS3Api(retrofit);
    // The module's API object is checked before it is returned.
    AppUtils.requireProvidesNonNull(api);
    return api;
  }
}
