/*
 * Supplies DedicatedIpDataSource objects from a Context, a ContextHolder and the DialerApi. The
 * constructor stores the providers only. get() resolves all three per call and constructs through
 * newInstance. create() wraps providers, and newInstance() accepts resolved values in the data
 * source's constructor order.
 */
package com.valtavo.core.data.dedicatedIp;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class DedicatedIpDataSource_Factory implements Factory<DedicatedIpDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public DedicatedIpDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public DedicatedIpDataSource get() {
    // The three lookups happen on each call, so each data source gets the values current at that
    // moment.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static DedicatedIpDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new DedicatedIpDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Usable without providers, for example when the arguments are built by hand.
   */
  public static DedicatedIpDataSource newInstance(Context context, ContextHolder networkHandler,
      DialerApi dialerApi) {
    return new DedicatedIpDataSource(context, networkHandler, dialerApi);
  }
}
