/*
 * Builds IpAddressRemoteDataSource objects from a Context, a ContextHolder and a DialerApi, each
 * obtained through its own provider. The providers are stored untouched at construction and read
 * on every get(), which forwards the three values to newInstance. create and the public
 * constructor are interchangeable ways to get a factory, while newInstance skips the providers
 * entirely.
 */
package com.valtavo.core.data.ipaddress;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class IpAddressRemoteDataSource_Factory implements Factory<IpAddressRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Holds the ContextHolder passed on as the networkHandler argument.
   */
  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public IpAddressRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public IpAddressRemoteDataSource get() {
    // Values are fetched in parameter order on each call, and each call yields a separate data
    // source instance.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static IpAddressRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new IpAddressRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static IpAddressRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new IpAddressRemoteDataSource(context, networkHandler, dialerApi);
  }
}
