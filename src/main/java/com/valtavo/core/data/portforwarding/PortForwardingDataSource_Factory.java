/*
 * Creates PortForwardingDataSource objects for Dagger from a Context, a ContextHolder and a
 * DialerApi, each held as a provider. The static create builds the factory, get resolves the
 * providers and hands the values to newInstance, and newInstance alone calls the constructor,
 * which keeps one construction path for both routes.
 */
package com.valtavo.core.data.portforwarding;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class PortForwardingDataSource_Factory implements Factory<PortForwardingDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public PortForwardingDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Looks up all three providers again on each call and returns a new data source rather than a
   * stored one.
   */
  @Override
  public PortForwardingDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static PortForwardingDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new PortForwardingDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static PortForwardingDataSource newInstance(Context context, ContextHolder networkHandler,
      DialerApi dialerApi) {
    return new PortForwardingDataSource(context, networkHandler, dialerApi);
  }
}
