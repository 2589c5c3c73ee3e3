/*
 * Builds DeviceActivityRemoteDataSource objects from three providers held since construction. Each
 * get() reads a Context, a ContextHolder and a DialerApi from them and passes the three to
 * newInstance, which calls the data source constructor; create mirrors the constructor as a static
 * entry point.
 */
package com.valtavo.core.data.deviceactivity;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class DeviceActivityRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public DeviceActivityRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  public static DeviceActivityRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new DeviceActivityRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static DeviceActivityRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new DeviceActivityRemoteDataSource(context, networkHandler, dialerApi);
  }

  @Override
  public DeviceActivityRemoteDataSource get() {
    // Provider.get() is called on every request, so each result is a new data source built from
    // whatever values the providers give at that moment.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }
}
