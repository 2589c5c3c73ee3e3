/*
 * Builds UserConfigurationRemoteDataSource objects for Dagger. The factory keeps providers for a
 * Context, a ContextHolder and a DialerApi, and resolves none of them until get() is called. get()
 * fetches the three values in declaration order and forwards them to newInstance. newInstance maps
 * them one-to-one onto the data source constructor.
 */
package com.valtavo.core.data.userconfiguration;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class UserConfigurationRemoteDataSource_Factory implements Factory<UserConfigurationRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public UserConfigurationRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public UserConfigurationRemoteDataSource get() {
    // The argument order must match newInstance and the constructor. The second argument is the
    // ContextHolder from networkHandlerProvider, despite that field's name.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static UserConfigurationRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new UserConfigurationRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Static entry point that bypasses the providers when the dependencies are already in hand.
   */
  public static UserConfigurationRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new UserConfigurationRemoteDataSource(context, networkHandler, dialerApi);
  }
}
