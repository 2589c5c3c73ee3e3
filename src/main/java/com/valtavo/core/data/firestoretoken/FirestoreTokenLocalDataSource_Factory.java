package com.valtavo.core.data.firestoretoken;

import bi.b_2;

import com.google.gson.Gson;

import app.preferences.KeyValueStore;

import yi.a_2;

/**
 * Unlike the remote token source, this one takes no Context, only storage and Gson.
 */
public final class FirestoreTokenLocalDataSource_Factory implements b_2<FirestoreTokenLocalDataSource> {
  private final a_2<KeyValueStore> storageProvider;

  private final a_2<Gson> gsonProvider;

  public FirestoreTokenLocalDataSource_Factory(a_2<KeyValueStore> storageProvider,
      a_2<Gson> gsonProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FirestoreTokenLocalDataSource get() {
    // Storage is read first and Gson second, matching the newInstance parameter order.
    return newInstance(storageProvider.get(), gsonProvider.get());
  }

  public static FirestoreTokenLocalDataSource_Factory create(
      a_2<KeyValueStore> storageProvider, a_2<Gson> gsonProvider) {
    return new FirestoreTokenLocalDataSource_Factory(storageProvider, gsonProvider);
  }

  public static FirestoreTokenLocalDataSource newInstance(KeyValueStore storage, Gson gson) {
    return new FirestoreTokenLocalDataSource(storage, gson);
  }
}
