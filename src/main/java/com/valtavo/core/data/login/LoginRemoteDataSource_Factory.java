/*
 * Creates LoginRemoteDataSource objects that take a Context, a ContextHolder and a DialerApi, the
 * same three dependencies used by the other remote data source factories in this package set.
 * Providers are stored at construction and read only inside get(), whose values go straight to
 * newInstance. create wraps the constructor for callers that want a static entry point.
 */
package com.valtavo.core.data.login;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class LoginRemoteDataSource_Factory implements Factory<LoginRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the ContextHolder that the data source receives under the name networkHandler.
   */
  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public LoginRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public LoginRemoteDataSource get() {
    // Nothing is cached here: every call resolves the three providers left to right and constructs
    // a new data source.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static LoginRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new LoginRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static LoginRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new LoginRemoteDataSource(context, networkHandler, dialerApi);
  }
}
