/*
 * Builds ZenDeskRemoteDataSource objects for Dagger from providers of a Context, a ContextHolder
 * and a DialerApi. The providers are stored at construction, or through create(), and are only
 * resolved inside get(). get() then hands the three values in fixed order to newInstance, which
 * calls the data source constructor.
 */
package com.valtavo.core.data.zendesk;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class ZenDeskRemoteDataSource_Factory implements Factory<ZenDeskRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public ZenDeskRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public ZenDeskRemoteDataSource get() {
    // A fresh data source is constructed on each call, while sharing of its three dependencies is
    // left to the providers' scopes.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static ZenDeskRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new ZenDeskRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Static path that constructs the data source directly from already-resolved dependencies.
   */
  public static ZenDeskRemoteDataSource newInstance(Context context, ContextHolder networkHandler,
      DialerApi dialerApi) {
    return new ZenDeskRemoteDataSource(context, networkHandler, dialerApi);
  }
}
