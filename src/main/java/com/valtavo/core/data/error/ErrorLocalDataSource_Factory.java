/*
 * Makes ErrorLocalDataSource objects from a Context, a KeyValueStore and a Gson, each drawn from a
 * Provider stored at construction. get() resolves the three and calls newInstance, which passes
 * them to the data source constructor; create is the static way to build the factory.
 */
package com.valtavo.core.data.error;

import android.content.Context;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.preferences.KeyValueStore;

import javax.inject.Provider;

public final class ErrorLocalDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<KeyValueStore> storageProvider;

  private final Provider<Gson> gsonProvider;

  public ErrorLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<KeyValueStore> storageProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ErrorLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<KeyValueStore> storageProvider, Provider<Gson> gsonProvider) {
    return new ErrorLocalDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  public static ErrorLocalDataSource newInstance(Context context, KeyValueStore storage,
      Gson gson) {
    return new ErrorLocalDataSource(context, storage, gson);
  }

  @Override
  public ErrorLocalDataSource get() {
    // Every call yields a new data source; only the providers decide whether the storage and Gson
    // objects are shared.
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }
}
