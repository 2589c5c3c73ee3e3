/*
 * Produces OtherDevicesLocalDataSource objects from providers of Context, PlainPreferences and
 * Gson. The constructor saves the providers, and get() queries them on every call, sending the
 * results through newInstance in context, storage, gson order. Callers that already hold the three
 * values can use newInstance directly and skip provider resolution.
 */
package com.valtavo.core.data.otherdevice;

import android.content.Context;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.preferences.PlainPreferences;

import javax.inject.Provider;

public final class OtherDevicesLocalDataSource_Factory implements Factory<OtherDevicesLocalDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<PlainPreferences> storageProvider;

  /**
   * Supplies the Gson object handed to the data source.
   */
  private final Provider<Gson> gsonProvider;

  public OtherDevicesLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<PlainPreferences> storageProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OtherDevicesLocalDataSource get() {
    // Resolves all three providers anew on each call.
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get());
  }

  public static OtherDevicesLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<PlainPreferences> storageProvider, Provider<Gson> gsonProvider) {
    return new OtherDevicesLocalDataSource_Factory(contextProvider, storageProvider, gsonProvider);
  }

  public static OtherDevicesLocalDataSource newInstance(Context context, PlainPreferences storage,
      Gson gson) {
    return new OtherDevicesLocalDataSource(context, storage, gson);
  }
}
