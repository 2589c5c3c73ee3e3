/*
 * Creates FusionAuthProfileDataSource instances from a Context, a ContextHolder and a
 * FusionAuthApi, reading each provider once per get() and passing the values to the constructor
 * through newInstance.
 */
package com.valtavo.core.data.authenticate.fusionauth;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.FusionAuthApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class FusionAuthProfileDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<FusionAuthApi> authApiProvider;

  public FusionAuthProfileDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<FusionAuthApi> authApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.authApiProvider = authApiProvider;
  }

  /**
   * Returns a new data source per call; the three argument types are distinct, so a reordering
   * would not compile.
   */
  @Override
  public FusionAuthProfileDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), authApiProvider.get());
  }

  public static FusionAuthProfileDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<FusionAuthApi> authApiProvider) {
    return new FusionAuthProfileDataSource_Factory(contextProvider, networkHandlerProvider, authApiProvider);
  }

  /**
   * Constructs the data source directly from supplied objects, with no provider involved.
   */
  public static FusionAuthProfileDataSource newInstance(Context context,
      ContextHolder networkHandler, FusionAuthApi authApi) {
    return new FusionAuthProfileDataSource(context, networkHandler, authApi);
  }
}
