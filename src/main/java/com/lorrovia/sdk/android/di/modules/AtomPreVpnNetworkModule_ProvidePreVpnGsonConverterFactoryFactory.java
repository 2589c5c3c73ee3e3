/*
 * Supplies the GsonConverterFactory that the pre-VPN Retrofit factory takes as its second input.
 * It needs no other dependency, so the factory holds only the module, and both get() and the
 * static method simply delegate to providePreVpnGsonConverterFactory.
 */
package com.lorrovia.sdk.android.di.modules;

import app.util.AppUtils;
import dagger.internal.Factory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AtomPreVpnNetworkModule_ProvidePreVpnGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final AtomPreVpnNetworkModule module;

  public AtomPreVpnNetworkModule_ProvidePreVpnGsonConverterFactoryFactory(
      AtomPreVpnNetworkModule module) {
    this.module = module;
  }

  @Override
  public GsonConverterFactory get() {
    // No provider is involved, so each call runs the module method again.
    return providePreVpnGsonConverterFactory(module);
  }

  public static AtomPreVpnNetworkModule_ProvidePreVpnGsonConverterFactoryFactory create(
      AtomPreVpnNetworkModule module) {
    return new AtomPreVpnNetworkModule_ProvidePreVpnGsonConverterFactoryFactory(module);
  }

  public static GsonConverterFactory providePreVpnGsonConverterFactory(
      AtomPreVpnNetworkModule instance) {
    GsonConverterFactory gsonConverterFactory = instance.providePreVpnGsonConverterFactory();
    // The module's converter factory is checked before it is returned.
    AppUtils.requireProvidesNonNull(gsonConverterFactory);
    return gsonConverterFactory;
  }
}
