/*
 * Builds NotificationRemoteDataSource objects from Context, ContextHolder and DialerApi providers.
 * Construction only records the providers, so none of the three dependencies is created until
 * get() is called. get() then reads each provider once and passes the results to newInstance,
 * which can also be used directly when the values already exist. create mirrors the constructor.
 */
package com.valtavo.core.data.notification;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class NotificationRemoteDataSource_Factory implements Factory<NotificationRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Provides the ContextHolder handed to the data source as networkHandler.
   */
  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public NotificationRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public NotificationRemoteDataSource get() {
    // Left-to-right argument evaluation fixes the lookup order, and each call returns a new
    // object.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static NotificationRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new NotificationRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static NotificationRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new NotificationRemoteDataSource(context, networkHandler, dialerApi);
  }
}
