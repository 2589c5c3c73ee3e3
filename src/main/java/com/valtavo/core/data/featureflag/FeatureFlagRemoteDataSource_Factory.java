package com.valtavo.core.data.featureflag;

import android.content.Context;

import bi.b_2;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import yi.a_2;

/**
 * Each get() reads all three providers again and builds a new FeatureFlagRemoteDataSource. Nothing
 * is cached in this class.
 */
public final class FeatureFlagRemoteDataSource_Factory implements b_2<FeatureFlagRemoteDataSource> {
  private final a_2<Context> contextProvider;

  private final a_2<ContextHolder> networkHandlerProvider;

  private final a_2<DialerApi> dialerApiProvider;

  public FeatureFlagRemoteDataSource_Factory(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public FeatureFlagRemoteDataSource get() {
    // The argument order must follow newInstance: context, networkHandler, dialerApi. The
    // ContextHolder provider is stored under the name networkHandlerProvider.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static FeatureFlagRemoteDataSource_Factory create(a_2<Context> contextProvider,
      a_2<ContextHolder> networkHandlerProvider, a_2<DialerApi> dialerApiProvider) {
    return new FeatureFlagRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static FeatureFlagRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new FeatureFlagRemoteDataSource(context, networkHandler, dialerApi);
  }
}
