package com.valtavo.core.data.feedback;

import android.content.Context;

import bi.b_2;

import com.google.gson.Gson;

import app.preferences.KeyValueStore;

import yi.a_2;

/**
 * Builds FeedBackLocalDataSource from a Context, a KeyValueStore and a Gson instance, all taken at
 * get() time.
 */
public final class FeedBackLocalDataSource_Factory implements b_2<FeedBackLocalDataSource> {
  private final a_2<Context> contextProvider;

  private final a_2<KeyValueStore> storageProvider;

  private final a_2<Gson> gsonProvider;

  public FeedBackLocalDataSource_Factory(a_2<Context> contextProvider,
      a_2<KeyValueStore> storageProvider, a_2<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FeedBackLocalDataSource get() {
    // Returns a new data source per call. Whether storage and Gson are shared depends on the
    // providers passed to create().
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static FeedBackLocalDataSource_Factory create(a_2<Context> contextProvider,
      a_2<KeyValueStore> storageProvider, a_2<Gson> gsonProvider) {
    return new FeedBackLocalDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  public static FeedBackLocalDataSource newInstance(Context context, KeyValueStore storage,
      Gson gson) {
    return new FeedBackLocalDataSource(context, storage, gson);
  }
}
