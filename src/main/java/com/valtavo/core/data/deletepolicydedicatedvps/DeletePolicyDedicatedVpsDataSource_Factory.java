/*
 * Builds DeletePolicyDedicatedVpsDataSource objects for dependency injection. The constructor only
 * keeps three providers. Each get() asks them, left to right, for a Context, a ContextHolder and a
 * DialerApi, and passes those to newInstance, which calls the data source constructor. The static
 * create and newInstance let callers build the factory, or an instance from ready values,
 * directly.
 */
package com.valtavo.core.data.deletepolicydedicatedvps;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class DeletePolicyDedicatedVpsDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public DeletePolicyDedicatedVpsDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  public static DeletePolicyDedicatedVpsDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    return new DeletePolicyDedicatedVpsDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  public static DeletePolicyDedicatedVpsDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new DeletePolicyDedicatedVpsDataSource(context, networkHandler, dialerApi);
  }

  @Override
  public DeletePolicyDedicatedVpsDataSource get() {
    // No instance is cached here, so every call builds a new data source; whether its three
    // arguments are shared depends only on what each Provider returns.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }
}
