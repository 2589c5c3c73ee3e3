package com.valtavo.core.data.gateway;

import android.content.Context;

import bi.b_2;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import yi.a_2;

/**
 * Builds GatewayRemoteDataSource from Context, ContextHolder and DialerApi. It holds no state
 * beyond the three providers.
 */
public final class GatewayRemoteDataSource_Factory implements b_2<GatewayRemoteDataSource> {
  private final a_2<Context> contextProvider;

  private final a_2<ContextHolder> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public GatewayRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public GatewayRemoteDataSource get() {
    // The providers are read only here, so a provider that throws does so at get(), not when the
    // factory is constructed.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static GatewayRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new GatewayRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static GatewayRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new GatewayRemoteDataSource(context, networkHandler, dialerApi);
  }
}
