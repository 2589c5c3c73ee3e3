package com.valtavo.core.data.switchworkspace;

import android.content.Context;

import bi.b_2;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import yi.a_2;

public final class SwitchWorkspaceAuthTokenRemoteDataSource_Factory implements b_2 {
  private final a_2<Context> contextProvider;

  private final a_2<ContextHolder> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public SwitchWorkspaceAuthTokenRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Each call reads all three fields in constructor order and builds a new data source, so nothing
   * is kept between calls.
   */
  @Override
  public SwitchWorkspaceAuthTokenRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static SwitchWorkspaceAuthTokenRemoteDataSource_Factory create(
      a_2<Context> contextProvider, a_2<ContextHolder> networkHandlerProvider,
      a_2<DialerApi> dialerApiProvider) {
    return new SwitchWorkspaceAuthTokenRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Static, so code that already holds the three values can build the data source without a
   * factory instance.
   */
  public static SwitchWorkspaceAuthTokenRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new SwitchWorkspaceAuthTokenRemoteDataSource(context, networkHandler, dialerApi);
  }
}
