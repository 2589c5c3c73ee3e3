/*
 * Builds FirestoreTokenLocalDataSource objects from a KeyValueStore and a Gson instance, both
 * taken from providers stored at construction, with no Context needed unlike the other data-source
 * factories here.
 */
package com.valtavo.core.data.firestoretoken;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.preferences.KeyValueStore;

import javax.inject.Provider;

public final class FirestoreTokenLocalDataSource_Factory implements Factory<FirestoreTokenLocalDataSource> {
  private final Provider<KeyValueStore> storageProvider;

  private final Provider<Gson> gsonProvider;

  public FirestoreTokenLocalDataSource_Factory(Provider<KeyValueStore> storageProvider,
      Provider<Gson> gsonProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The store provider is asked before the Gson provider, then both go to newInstance, which
   * returns a new data source each time.
   */
  @Override
  public FirestoreTokenLocalDataSource get() {
    return newInstance(storageProvider.get(), gsonProvider.get());
  }

  public static FirestoreTokenLocalDataSource_Factory create(
      Provider<KeyValueStore> storageProvider, Provider<Gson> gsonProvider) {
    return new FirestoreTokenLocalDataSource_Factory(storageProvider, gsonProvider);
  }

  public static FirestoreTokenLocalDataSource newInstance(KeyValueStore storage, Gson gson) {
    return new FirestoreTokenLocalDataSource(storage, gson);
  }
}
