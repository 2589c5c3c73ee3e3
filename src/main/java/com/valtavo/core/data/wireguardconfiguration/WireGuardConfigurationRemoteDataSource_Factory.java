package com.valtavo.core.data.wireguardconfiguration;

import android.content.Context;

import bi.b_2;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import yi.a_2;

public final class WireGuardConfigurationRemoteDataSource_Factory implements b_2 {
  private final a_2<Context> contextProvider;

  private final a_2<ContextHolder> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public WireGuardConfigurationRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Each call reads all three fields, in constructor order, and returns a new data source; no
   * instance is held between calls.
   */
  @Override
  public WireGuardConfigurationRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static WireGuardConfigurationRemoteDataSource_Factory create(
      a_2<Context> contextProvider, a_2<ContextHolder> networkHandlerProvider,
      a_2<DialerApi> dialerApiProvider) {
    return new WireGuardConfigurationRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Static, so a data source can be built from a Context, ContextHolder and DialerApi without a
   * factory instance.
   */
  public static WireGuardConfigurationRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new WireGuardConfigurationRemoteDataSource(context, networkHandler, dialerApi);
  }
}
