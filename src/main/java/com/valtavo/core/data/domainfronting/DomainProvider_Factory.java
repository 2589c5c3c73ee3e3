/*
 * Creates DomainProvider instances from six providers: Context, KeyValueStore, DomainFrontingApi,
 * ContextHolder, Gson and AppState. The constructor only stores the providers. Each get() resolves
 * all six left to right and passes them to newInstance, which calls the DomainProvider constructor
 * in that same order. The static create builds the factory, and newInstance builds a
 * DomainProvider from ready values.
 */
package com.valtavo.core.data.domainfronting;

import android.content.Context;

import dagger.internal.Factory;

import com.google.gson.Gson;
import com.valtavo.core.api.DomainFrontingApi;

import app.connection.ContextHolder;

import app.preferences.AppState;
import app.preferences.KeyValueStore;

import javax.inject.Provider;

public final class DomainProvider_Factory implements Factory {
  private final Provider<Context> contextProvider;

  /**
   * Two storage dependencies are kept apart: this provider supplies a KeyValueStore, while
   * persistenceStorageProvider supplies an AppState, and each fills its own constructor slot.
   */
  private final Provider<KeyValueStore> storageProvider;

  private final Provider<DomainFrontingApi> domainFrontingApiProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppState> persistenceStorageProvider;

  public DomainProvider_Factory(Provider<Context> contextProvider,
      Provider<KeyValueStore> storageProvider, Provider<DomainFrontingApi> domainFrontingApiProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<Gson> gsonProvider,
      Provider<AppState> persistenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.domainFrontingApiProvider = domainFrontingApiProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.gsonProvider = gsonProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  public static DomainProvider_Factory create(Provider<Context> contextProvider,
      Provider<KeyValueStore> storageProvider,
      Provider<DomainFrontingApi> domainFrontingApiProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<Gson> gsonProvider,
      Provider<AppState> persistenceStorageProvider) {
    return new DomainProvider_Factory(contextProvider, storageProvider, domainFrontingApiProvider, networkHandlerProvider, gsonProvider, persistenceStorageProvider);
  }

  public static DomainProvider newInstance(Context context, KeyValueStore storage,
      DomainFrontingApi domainFrontingApi, ContextHolder networkHandler, Gson gson,
      AppState persistenceStorage) {
    return new DomainProvider(context, storage, domainFrontingApi, networkHandler, gson, persistenceStorage);
  }

  @Override
  public DomainProvider get() {
    // No field holds a built DomainProvider, so each call makes a new one; any sharing of the Gson
    // or storage objects comes from the providers themselves.
    return newInstance(contextProvider.get(), storageProvider.get(), domainFrontingApiProvider.get(), networkHandlerProvider.get(), gsonProvider.get(), persistenceStorageProvider.get());
  }
}
