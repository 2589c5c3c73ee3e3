/*
 * Builds AuthRemoteDataSource for Dagger from six providers covering the Context, a ContextHolder,
 * two API types and two preference stores. get() reads all six and passes them through newInstance
 * to the constructor in one fixed order. Because each of the six types differs, a reordered
 * argument fails to compile instead of wiring the wrong store.
 */
package com.valtavo.core.data.authenticate.fusionauth;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.FusionAuthApi;
import com.valtavo.core.api.HeadRequestApi;

import app.connection.ContextHolder;

import app.preferences.AppState;
import app.preferences.PlainPreferences;

import javax.inject.Provider;

public final class AuthRemoteDataSource_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<FusionAuthApi> authApiProvider;

  /**
   * The PlainPreferences store; AuthRepository_Factory and AuthStateManager_Factory also name
   * their PlainPreferences or AppState providers storage or persistenceStorage, so check the type
   * rather than the name when editing.
   */
  private final Provider<PlainPreferences> storageProvider;

  private final Provider<HeadRequestApi> fusionAuthHeadRequestRequestApiProvider;

  /**
   * The AppState store, passed on as persistenceStorage, as distinct from the PlainPreferences
   * storage above.
   */
  private final Provider<AppState> persistenceStorageProvider;

  public AuthRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<FusionAuthApi> authApiProvider,
      Provider<PlainPreferences> storageProvider,
      Provider<HeadRequestApi> fusionAuthHeadRequestRequestApiProvider,
      Provider<AppState> persistenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.authApiProvider = authApiProvider;
    this.storageProvider = storageProvider;
    this.fusionAuthHeadRequestRequestApiProvider = fusionAuthHeadRequestRequestApiProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  /**
   * Six provider calls, then one new AuthRemoteDataSource; no instance is kept between calls.
   */
  @Override
  public AuthRemoteDataSource get() {
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), authApiProvider.get(), storageProvider.get(), fusionAuthHeadRequestRequestApiProvider.get(), persistenceStorageProvider.get());
  }

  public static AuthRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<FusionAuthApi> authApiProvider,
      Provider<PlainPreferences> storageProvider,
      Provider<HeadRequestApi> fusionAuthHeadRequestRequestApiProvider,
      Provider<AppState> persistenceStorageProvider) {
    return new AuthRemoteDataSource_Factory(contextProvider, networkHandlerProvider, authApiProvider, storageProvider, fusionAuthHeadRequestRequestApiProvider, persistenceStorageProvider);
  }

  /**
   * Direct construction path with the same six-argument order as get(), bypassing every provider.
   */
  public static AuthRemoteDataSource newInstance(Context context, ContextHolder networkHandler,
      FusionAuthApi authApi, PlainPreferences storage,
      HeadRequestApi fusionAuthHeadRequestRequestApi, AppState persistenceStorage) {
    return new AuthRemoteDataSource(context, networkHandler, authApi, storage, fusionAuthHeadRequestRequestApi, persistenceStorage);
  }
}
