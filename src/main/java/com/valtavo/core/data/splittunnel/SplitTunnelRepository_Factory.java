/*
 * Builds SplitTunnelRepository from two providers, a Context and an AppState; create stores them
 * in a new factory, get resolves both, and newInstance runs the constructor, which also serves
 * callers that already hold the two values.
 */
package com.valtavo.core.data.splittunnel;

import android.content.Context;

import dagger.internal.Factory;

import app.preferences.AppState;

import javax.inject.Provider;

public final class SplitTunnelRepository_Factory implements Factory<SplitTunnelRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AppState> storageProvider;

  public SplitTunnelRepository_Factory(Provider<Context> contextProvider,
      Provider<AppState> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Resolves the context before the storage value, then returns a new repository on each call;
   * neither value is kept by the factory.
   */
  @Override
  public SplitTunnelRepository get() {
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static SplitTunnelRepository_Factory create(Provider<Context> contextProvider,
      Provider<AppState> storageProvider) {
    return new SplitTunnelRepository_Factory(contextProvider, storageProvider);
  }

  public static SplitTunnelRepository newInstance(Context context, AppState storage) {
    return new SplitTunnelRepository(context, storage);
  }
}
