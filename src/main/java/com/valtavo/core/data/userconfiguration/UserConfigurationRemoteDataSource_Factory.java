package com.valtavo.core.data.userconfiguration;

import android.content.Context;

import bi.b_2;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import yi.a_2;

public final class UserConfigurationRemoteDataSource_Factory implements b_2 {
  private final a_2<Context> contextProvider;

  private final a_2<ContextHolder> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public UserConfigurationRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Each call reads the context, holder and API fields in that order and returns a new data
   * source; nothing is cached here.
   */
  @Override
  public UserConfigurationRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static UserConfigurationRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new UserConfigurationRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Static, so callers holding a Context, ContextHolder and DialerApi can skip the factory and
   * build the data source directly.
   */
  public static UserConfigurationRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new UserConfigurationRemoteDataSource(context, networkHandler, dialerApi);
  }
}
