/*
 * Creates AuthLocalDataSource instances from a PlainPreferences store and a Gson instance, both
 * taken from providers on each get().
 */
package com.valtavo.core.data.authenticate.fusionauth;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.preferences.PlainPreferences;

import javax.inject.Provider;

public final class AuthLocalDataSource_Factory implements Factory {
  private final Provider<PlainPreferences> storageProvider;

  private final Provider<Gson> gsonProvider;

  public AuthLocalDataSource_Factory(Provider<PlainPreferences> storageProvider,
      Provider<Gson> gsonProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Every call returns a new AuthLocalDataSource; the two providers are each read exactly once per
   * call.
   */
  @Override
  public AuthLocalDataSource get() {
    return newInstance(storageProvider.get(), gsonProvider.get());
  }

  public static AuthLocalDataSource_Factory create(Provider<PlainPreferences> storageProvider,
      Provider<Gson> gsonProvider) {
    return new AuthLocalDataSource_Factory(storageProvider, gsonProvider);
  }

  /**
   * In this factory storage is the PlainPreferences dependency, not AppState.
   */
  public static AuthLocalDataSource newInstance(PlainPreferences storage, Gson gson) {
    return new AuthLocalDataSource(storage, gson);
  }
}
