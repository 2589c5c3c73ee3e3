/*
 * Produces AdminInfoRemoteDataSource instances for Dagger from three providers: a Context, a
 * ContextHolder and a DialerApi. get() pulls one value from each provider and passes them through
 * newInstance to the constructor.
 */
package com.valtavo.core.data.admininfo;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class AdminInfoRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  /**
   * Holds a ContextHolder provider despite its name; the value is passed on as the networkHandler
   * argument.
   */
  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public AdminInfoRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Returns a fresh AdminInfoRemoteDataSource on every call; a null provider field would only fail
   * here, with a NullPointerException.
   */
  @Override
  public AdminInfoRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static AdminInfoRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new AdminInfoRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Constructs the data source directly from supplied objects without consulting any provider.
   */
  public static AdminInfoRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new AdminInfoRemoteDataSource(context, networkHandler, dialerApi);
  }
}
