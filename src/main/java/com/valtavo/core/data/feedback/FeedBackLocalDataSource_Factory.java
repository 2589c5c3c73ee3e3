/*
 * Assembles FeedBackLocalDataSource objects from a Context, a KeyValueStore and a Gson instance,
 * each held as a provider until get resolves all three in parameter order and delegates to
 * newInstance, the one place here that calls the data source constructor.
 */
package com.valtavo.core.data.feedback;

import android.content.Context;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.preferences.KeyValueStore;

import javax.inject.Provider;

public final class FeedBackLocalDataSource_Factory implements Factory<FeedBackLocalDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<KeyValueStore> storageProvider;

  private final Provider<Gson> gsonProvider;

  public FeedBackLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<KeyValueStore> storageProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FeedBackLocalDataSource get() {
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  /**
   * Static counterpart of the constructor; it does no checks, so a null provider fails only later
   * when get dereferences it.
   */
  public static FeedBackLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<KeyValueStore> storageProvider, Provider<Gson> gsonProvider) {
    return new FeedBackLocalDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  public static FeedBackLocalDataSource newInstance(Context context, KeyValueStore storage,
      Gson gson) {
    return new FeedBackLocalDataSource(context, storage, gson);
  }
}
