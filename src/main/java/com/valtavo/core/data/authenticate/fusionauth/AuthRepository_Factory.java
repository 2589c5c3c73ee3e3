/*
 * Assembles AuthRepository from six providers, three of which supply types this document's other
 * factories build: AuthStateManager, AuthRemoteDataSource and AuthLocalDataSource. A get() call
 * resolves every provider and passes the results through newInstance to the constructor.
 * Dependencies are resolved only when get() runs, not when the factory is constructed, so any work
 * the nested factories do happens at that point.
 */
package com.valtavo.core.data.authenticate.fusionauth;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.data.domainfronting.DomainProvider;

import app.preferences.AppState;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the AuthStateManager that AuthStateManager_Factory builds from a Context, an
   * AccessTokenLocalDataSource and both preference stores.
   */
  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AuthRemoteDataSource> authRemoteDataSourceProvider;

  private final Provider<AuthLocalDataSource> authLocalDataSourceProvider;

  /**
   * This field name drops the usual Provider suffix; it still holds a Provider of DomainProvider.
   */
  private final Provider<DomainProvider> domainProvider;

  private final Provider<AppState> persistenceStorageProvider;

  public AuthRepository_Factory(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthRemoteDataSource> authRemoteDataSourceProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider,
      Provider<DomainProvider> domainProvider,
      Provider<AppState> persistenceStorageProvider) {
    this.contextProvider = contextProvider;
    this.authStateManagerProvider = authStateManagerProvider;
    this.authRemoteDataSourceProvider = authRemoteDataSourceProvider;
    this.authLocalDataSourceProvider = authLocalDataSourceProvider;
    this.domainProvider = domainProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  /**
   * Resolves all six dependencies and returns a new AuthRepository each time; the six types
   * differ, so argument swaps are compile errors.
   */
  @Override
  public AuthRepository get() {
    return newInstance(contextProvider.get(), authStateManagerProvider.get(), authRemoteDataSourceProvider.get(), authLocalDataSourceProvider.get(), domainProvider.get(), persistenceStorageProvider.get());
  }

  public static AuthRepository_Factory create(Provider<Context> contextProvider,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AuthRemoteDataSource> authRemoteDataSourceProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider,
      Provider<DomainProvider> domainProvider,
      Provider<AppState> persistenceStorageProvider) {
    return new AuthRepository_Factory(contextProvider, authStateManagerProvider, authRemoteDataSourceProvider, authLocalDataSourceProvider, domainProvider, persistenceStorageProvider);
  }

  /**
   * Builds the repository from objects already in hand without consulting the providers; the
   * argument order must match the constructor's.
   */
  public static AuthRepository newInstance(Context context, AuthStateManager authStateManager,
      AuthRemoteDataSource authRemoteDataSource, AuthLocalDataSource authLocalDataSource,
      DomainProvider domainProvider, AppState persistenceStorage) {
    return new AuthRepository(context, authStateManager, authRemoteDataSource, authLocalDataSource, domainProvider, persistenceStorage);
  }
}
