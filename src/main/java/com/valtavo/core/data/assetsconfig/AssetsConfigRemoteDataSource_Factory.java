/*
 * Supplies AssetsConfigRemoteDataSource instances to Dagger from providers for a Context, a
 * ContextHolder and an AssetsConfigApi. get() reads each provider once and forwards the values
 * through newInstance to the constructor, so the argument order in get(), newInstance and the
 * constructor must agree.
 */
package com.valtavo.core.data.assetsconfig;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.AssetsConfigApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class AssetsConfigRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  /**
   * Named assetsConfigDataApiProvider here but passed on as the assetsConfigApi parameter of
   * newInstance.
   */
  private final Provider<AssetsConfigApi> assetsConfigDataApiProvider;

  public AssetsConfigRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider,
      Provider<AssetsConfigApi> assetsConfigDataApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.assetsConfigDataApiProvider = assetsConfigDataApiProvider;
  }

  /**
   * Creates a new data source on every call; the three arguments have distinct types, so a
   * misordering would not compile.
   */
  @Override
  public AssetsConfigRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), assetsConfigDataApiProvider.get());
  }

  public static AssetsConfigRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider,
      Provider<AssetsConfigApi> assetsConfigDataApiProvider) {
    return new AssetsConfigRemoteDataSource_Factory(contextProvider, networkHandlerProvider, assetsConfigDataApiProvider);
  }

  /**
   * Builds the data source straight from given objects, skipping the providers entirely.
   */
  public static AssetsConfigRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, AssetsConfigApi assetsConfigApi) {
    return new AssetsConfigRemoteDataSource(context, networkHandler, assetsConfigApi);
  }
}
