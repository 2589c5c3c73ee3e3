/*
 * Builds OVpnConfigurationRemoteDataSource objects for Dagger's dependency graph from three
 * providers: a Context, a ContextHolder and a DialerApi. The static create wraps the providers in
 * a factory, get resolves them and passes the values to newInstance, and newInstance alone calls
 * the constructor, so callers that already hold concrete values can skip the providers.
 */
package com.valtavo.core.data.ovpnconfiguration;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class OVpnConfigurationRemoteDataSource_Factory implements Factory<OVpnConfigurationRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public OVpnConfigurationRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Each call resolves all three providers again, left to right, and returns a new data source;
   * nothing is cached here, so any sharing depends on the providers passed in.
   */
  @Override
  public OVpnConfigurationRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static OVpnConfigurationRemoteDataSource_Factory create(
      Provider<Context> contextProvider, Provider<ContextHolder> networkHandlerProvider,
      Provider<DialerApi> dialerApiProvider) {
    return new OVpnConfigurationRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static OVpnConfigurationRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new OVpnConfigurationRemoteDataSource(context, networkHandler, dialerApi);
  }
}
