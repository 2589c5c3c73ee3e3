/*
 * Supplies GatewayRemoteDataSource objects built from a Context, a ContextHolder and a DialerApi,
 * obtained through three providers that are only stored until get, so the factory can be wired
 * into a dependency graph before those values are available.
 */
package com.valtavo.core.data.gateway;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class GatewayRemoteDataSource_Factory implements Factory<GatewayRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public GatewayRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Each call fetches all three dependencies and constructs a fresh data source via newInstance; a
   * failure in any provider stops construction.
   */
  @Override
  public GatewayRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static GatewayRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new GatewayRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static GatewayRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new GatewayRemoteDataSource(context, networkHandler, dialerApi);
  }
}
