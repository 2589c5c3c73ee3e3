/*
 * Builds OtherDeviceRemoteDataSource objects, each from a Context, a ContextHolder and a DialerApi
 * drawn from injected providers. The factory keeps no instance of its own: get() resolves the
 * providers at call time and forwards them to newInstance, the only place the data source
 * constructor is invoked. create offers a static alternative to the constructor.
 */
package com.valtavo.core.data.otherdevice;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class OtherDeviceRemoteDataSource_Factory implements Factory<OtherDeviceRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the ContextHolder used as the networkHandler argument.
   */
  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public OtherDeviceRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public OtherDeviceRemoteDataSource get() {
    // Provider lookups happen on every call, in parameter order, producing a new data source each
    // time.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static OtherDeviceRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new OtherDeviceRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static OtherDeviceRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new OtherDeviceRemoteDataSource(context, networkHandler, dialerApi);
  }
}
