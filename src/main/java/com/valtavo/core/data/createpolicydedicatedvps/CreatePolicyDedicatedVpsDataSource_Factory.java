/*
 * Supplies CreatePolicyDedicatedVpsDataSource objects from a Context, a ContextHolder and the
 * DialerApi. The constructor keeps the three providers. get() resolves each of them once per call
 * and builds a new data source through newInstance. create() and newInstance() are static
 * alternatives taking providers or resolved values respectively.
 */
package com.valtavo.core.data.createpolicydedicatedvps;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class CreatePolicyDedicatedVpsDataSource_Factory implements Factory<CreatePolicyDedicatedVpsDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public CreatePolicyDedicatedVpsDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public CreatePolicyDedicatedVpsDataSource get() {
    // The three values are fetched fresh at each call, so later changes to what a provider returns
    // reach new instances only.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static CreatePolicyDedicatedVpsDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new CreatePolicyDedicatedVpsDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Parameter order mirrors the data source constructor.
   */
  public static CreatePolicyDedicatedVpsDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new CreatePolicyDedicatedVpsDataSource(context, networkHandler, dialerApi);
  }
}
