/*
 * Creates SubscriptionRemoteDatasource objects for Dagger from providers of a Context, a
 * ContextHolder and a DialerApi. The static create wraps the three providers without calling them,
 * get resolves them on demand and forwards the values to newInstance, and newInstance holds the
 * only constructor call, so both routes build the data source the same way.
 */
package com.valtavo.core.data.subscription;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class SubscriptionRemoteDatasource_Factory implements Factory<SubscriptionRemoteDatasource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public SubscriptionRemoteDatasource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * All three providers are queried afresh, left to right, on every call, and a new data source is
   * built each time; any reuse of the context, holder or API objects comes from the providers
   * themselves.
   */
  @Override
  public SubscriptionRemoteDatasource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static SubscriptionRemoteDatasource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new SubscriptionRemoteDatasource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static SubscriptionRemoteDatasource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new SubscriptionRemoteDatasource(context, networkHandler, dialerApi);
  }
}
