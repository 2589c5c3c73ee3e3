/*
 * Supplies AccessTokenLocalDataSource objects to Dagger from three providers: plain preferences, a
 * key-value store and a Gson instance. The constructor only stores the providers and resolves
 * nothing. get() pulls one value from each provider and passes them to newInstance in constructor
 * order. create() wraps providers in a factory, while newInstance() takes ready values and needs
 * no providers.
 */
package com.valtavo.core.data.authenticate.oauth;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.preferences.PlainPreferences;
import app.preferences.KeyValueStore;

import javax.inject.Provider;

public final class AccessTokenLocalDataSource_Factory implements Factory<AccessTokenLocalDataSource> {
  /**
   * Kept as a provider rather than a value, so the lookup happens at each get() and not when the
   * factory is built.
   */
  private final Provider<PlainPreferences> storageProvider;

  private final Provider<KeyValueStore> encryptedStorageProvider;

  private final Provider<Gson> gsonProvider;

  public AccessTokenLocalDataSource_Factory(Provider<PlainPreferences> storageProvider,
      Provider<KeyValueStore> encryptedStorageProvider, Provider<Gson> gsonProvider) {
    this.storageProvider = storageProvider;
    this.encryptedStorageProvider = encryptedStorageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccessTokenLocalDataSource get() {
    // Each call constructs a new data source, but whether the three arguments are shared between
    // calls depends on how their providers are scoped.
    return newInstance(storageProvider.get(), encryptedStorageProvider.get(), gsonProvider.get());
  }

  public static AccessTokenLocalDataSource_Factory create(
      Provider<PlainPreferences> storageProvider, Provider<KeyValueStore> encryptedStorageProvider,
      Provider<Gson> gsonProvider) {
    return new AccessTokenLocalDataSource_Factory(storageProvider, encryptedStorageProvider, gsonProvider);
  }

  public static AccessTokenLocalDataSource newInstance(PlainPreferences storage,
      KeyValueStore encryptedStorage, Gson gson) {
    return new AccessTokenLocalDataSource(storage, encryptedStorage, gson);
  }
}
