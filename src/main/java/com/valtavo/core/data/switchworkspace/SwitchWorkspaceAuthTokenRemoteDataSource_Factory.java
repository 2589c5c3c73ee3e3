/*
 * Builds SwitchWorkspaceAuthTokenRemoteDataSource objects for Dagger from three providers: an
 * Android Context, a ContextHolder and a DialerApi. The constructor, or create(), stores the
 * providers. Each get() then pulls one value from each provider, in that order, and passes them to
 * newInstance, which calls the data source constructor directly.
 */
package com.valtavo.core.data.switchworkspace;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.DialerApi;

import app.connection.ContextHolder;

import javax.inject.Provider;

public final class SwitchWorkspaceAuthTokenRemoteDataSource_Factory implements Factory<SwitchWorkspaceAuthTokenRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<DialerApi> dialerApiProvider;

  public SwitchWorkspaceAuthTokenRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<DialerApi> dialerApiProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.dialerApiProvider = dialerApiProvider;
  }

  @Override
  public SwitchWorkspaceAuthTokenRemoteDataSource get() {
    // The providers are resolved on every call rather than when the factory is built. Each
    // provider's own scoping therefore decides whether two data sources share a Context,
    // ContextHolder or DialerApi.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), dialerApiProvider.get());
  }

  public static SwitchWorkspaceAuthTokenRemoteDataSource_Factory create(
      Provider<Context> contextProvider, Provider<ContextHolder> networkHandlerProvider,
      Provider<DialerApi> dialerApiProvider) {
    return new SwitchWorkspaceAuthTokenRemoteDataSource_Factory(contextProvider, networkHandlerProvider, dialerApiProvider);
  }

  /**
   * Takes ready-made dependencies, so callers that already hold them can skip the providers and
   * the factory instance entirely.
   */
  public static SwitchWorkspaceAuthTokenRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, DialerApi dialerApi) {
    return new SwitchWorkspaceAuthTokenRemoteDataSource(context, networkHandler, dialerApi);
  }
}
