package com.valtavo.core.data.zendesk;

import android.content.Context;

import bi.b_2;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import yi.a_2;

public final class ZenDeskRemoteDataSource_Factory implements b_2 {
  private final a_2<Context> contextProvider;

  private final a_2<ContextHolder> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public ZenDeskRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Each call reads the three fields in constructor order and builds a new data source; nothing is
   * reused across calls.
   */
  @Override
  public ZenDeskRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static ZenDeskRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new ZenDeskRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Static, so callers with the three values in hand can construct the data source without a
   * factory.
   */
  public static ZenDeskRemoteDataSource newInstance(Context context, ContextHolder networkHandler,
      DialerApi dialerApi) {
    return new ZenDeskRemoteDataSource(context, networkHandler, dialerApi);
  }
}
