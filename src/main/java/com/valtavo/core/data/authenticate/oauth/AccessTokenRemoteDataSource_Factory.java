/*
 * Supplies AccessTokenRemoteDataSource objects from five providers: a Context, a ContextHolder,
 * the AuthApi, the local token data source and an AppState. As in the other factories, the
 * constructor only stores providers and resolves nothing. get() resolves all five and forwards
 * them through newInstance, whose parameter order must match the data source's constructor.
 * create() and newInstance() give two static entry points, one taking providers and one taking
 * resolved values.
 */
package com.valtavo.core.data.authenticate.oauth;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.api.AuthApi;

import app.connection.ContextHolder;

import app.preferences.AppState;

import javax.inject.Provider;

public final class AccessTokenRemoteDataSource_Factory implements Factory<AccessTokenRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHolder> networkHandlerProvider;

  private final Provider<AuthApi> authApiProvider;

  /**
   * This data source depends on the local token store, so the local data source must be resolvable
   * whenever this factory's get() runs.
   */
  private final Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider;

  private final Provider<AppState> persistenceStorageProvider;

  public AccessTokenRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<ContextHolder> networkHandlerProvider, Provider<AuthApi> authApiProvider,
      Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider,
      Provider<AppState> persistenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.networkHandlerProvider = networkHandlerProvider;
    this.authApiProvider = authApiProvider;
    this.accessTokenLocalDataSourceProvider = accessTokenLocalDataSourceProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  @Override
  public AccessTokenRemoteDataSource get() {
    // All five providers are read on every call, in the same order as the constructor parameters.
    // A provider that throws stops construction before any data source exists.
    return newInstance(contextProvider.get(), networkHandlerProvider.get(), authApiProvider.get(), accessTokenLocalDataSourceProvider.get(), persistenceStorageProvider.get());
  }

  public static AccessTokenRemoteDataSource_Factory create(
      Provider<Context> contextProvider, Provider<ContextHolder> networkHandlerProvider,
      Provider<AuthApi> authApiProvider,
      Provider<AccessTokenLocalDataSource> accessTokenLocalDataSourceProvider,
      Provider<AppState> persistenceStorageProvider) {
    return new AccessTokenRemoteDataSource_Factory(contextProvider, networkHandlerProvider, authApiProvider, accessTokenLocalDataSourceProvider, persistenceStorageProvider);
  }

  /**
   * Takes resolved values directly, so a caller can build the data source with hand-made arguments
   * and skip the provider graph entirely.
   */
  public static AccessTokenRemoteDataSource newInstance(Context context,
      ContextHolder networkHandler, AuthApi authApi,
      AccessTokenLocalDataSource accessTokenLocalDataSource, AppState persistenceStorage) {
    return new AccessTokenRemoteDataSource(context, networkHandler, authApi, accessTokenLocalDataSource, persistenceStorage);
  }
}
