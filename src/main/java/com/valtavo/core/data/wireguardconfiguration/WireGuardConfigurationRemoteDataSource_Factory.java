/*
 * Builds WireGuardConfigurationRemoteDataSource objects for Dagger. The three stored providers
 * supply a Context, a ContextHolder and a DialerApi. Each get() resolves them in that order and
 * passes the values to newInstance, which invokes the data source constructor. create() is a
 * static alternative to the constructor that stores the same three providers.
 */
package com.valtavo.core.data.wireguardconfiguration;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class WireGuardConfigurationRemoteDataSource_Factory implements Factory<WireGuardConfigurationRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public WireGuardConfigurationRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public WireGuardConfigurationRemoteDataSource get() {
    // Providers are read on each call, so every data source gets whatever instances the providers
    // currently hand out.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static WireGuardConfigurationRemoteDataSource_Factory create(
      Provider<Context> contextProvider, Provider<ContextHolder> networkHandlerProvider,
      Provider<DialerApi> dialerApiProvider) {
    return new WireGuardConfigurationRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Skips the providers; the three arguments go straight to the constructor in the same order that
   * get() supplies them.
   */
  public static WireGuardConfigurationRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new WireGuardConfigurationRemoteDataSource(context, networkHandler, dialerApi);
  }
}
