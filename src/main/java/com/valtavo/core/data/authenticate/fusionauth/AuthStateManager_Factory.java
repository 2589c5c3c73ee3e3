/*
 * Provides AuthStateManager instances built from a Context, an AccessTokenLocalDataSource and two
 * preference stores, PlainPreferences and AppState. get() reads each provider once and forwards
 * the values through newInstance to the constructor. The resulting manager is one of the inputs
 * AuthRepository_Factory passes to AuthRepository.
 */
package com.valtavo.core.data.authenticate.fusionauth;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.data.authenticate.oauth.AccessTokenLocalDataSource;

import app.preferences.AppState;
import app.preferences.PlainPreferences;

import javax.inject.Provider;

public final class AuthStateManager_Factory implements Factory {
  private final Provider<Context> contextProvider;

  /**
   * The access-token source comes from the oauth package rather than fusionauth.
   */
  private final Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider;

  private final Provider<PlainPreferences> storageProvider;

  private final Provider<AppState> persistenceStorageProvider;

  public AuthStateManager_Factory(Provider<Context> contextProvider,
      Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider,
      Provider<PlainPreferences> storageProvider,
      Provider<AppState> persistenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.accessTokenLocalDataSourceProvider = accessTokenLocalDataSourceProvider;
    this.storageProvider = storageProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  /**
   * Four provider calls produce one new AuthStateManager per invocation; nothing is stored between
   * calls.
   */
  @Override
  public AuthStateManager get() {
    return newInstance(contextProvider.get(), accessTokenLocalDataSourceProvider.get(), storageProvider.get(), persistenceStorageProvider.get());
  }

  public static AuthStateManager_Factory create(Provider<Context> contextProvider,
      Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider,
      Provider<PlainPreferences> storageProvider,
      Provider<AppState> persistenceStorageProvider) {
    return new AuthStateManager_Factory(contextProvider, accessTokenLocalDataSourceProvider, storageProvider, persistenceStorageProvider);
  }

  /**
   * Here storage is the PlainPreferences store and persistenceStorage the AppState store, matching
   * the naming in AuthRemoteDataSource_Factory.
   */
  public static AuthStateManager newInstance(Context context,
      AccessTokenLocalDataSource accessTokenLocalDataSource, PlainPreferences storage,
      AppState persistenceStorage) {
    return new AuthStateManager(context, accessTokenLocalDataSource, storage, persistenceStorage);
  }
}
