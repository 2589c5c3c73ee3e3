/*
 * Builds ExperimentDataSource objects from a Context, a ContextHolder and a DialerApi. The
 * constructor only records the three providers. get() resolves them left to right and hands the
 * values to newInstance, which calls the ExperimentDataSource constructor. The static create and
 * newInstance give the same two steps without an existing factory.
 */
package com.valtavo.core.data.experiment;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class ExperimentDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public ExperimentDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  public static ExperimentDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new ExperimentDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static ExperimentDataSource newInstance(Context context, ContextHolder networkHandler,
      DialerApi dialerApi) {
    return new ExperimentDataSource(context, networkHandler, dialerApi);
  }

  @Override
  public ExperimentDataSource get() {
    // A new ExperimentDataSource results from every call, since this factory keeps no built
    // instance.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }
}
