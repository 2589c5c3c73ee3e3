/*
 * Supplies FeatureFlagRemoteDataSource objects from a Context, a ContextHolder and a DialerApi,
 * keeping each as a provider so this factory can be built before any of those values exist.
 */
package com.valtavo.core.data.featureflag;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class FeatureFlagRemoteDataSource_Factory implements Factory<FeatureFlagRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the ContextHolder that becomes the data source's second constructor argument.
   */
  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public FeatureFlagRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Context provider is queried first and the
   * DialerApi provider last; a fresh data source is built on every call.
   */
  @Override
  public FeatureFlagRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static FeatureFlagRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new FeatureFlagRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static FeatureFlagRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new FeatureFlagRemoteDataSource(context, networkHandler, dialerApi);
  }
}
