/*
 * Supplies AccessTokenRepository objects, combining a Context, the local and remote token data
 * sources and an AuthLocalDataSource from the fusionauth package. The constructor stores the four
 * providers. get() resolves them together and hands the values to newInstance, which calls the
 * repository constructor in the same order. create() builds the factory from providers, and
 * newInstance() skips providers when values are already at hand.
 */
package com.valtavo.core.data.authenticate.oauth;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.data.authenticate.fusionauth.AuthLocalDataSource;

import javax.inject.Provider;

public final class AccessTokenRepository_Factory implements Factory<AccessTokenRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AccessTokenLocalDataSource> localDataSourceProvider;

  private final Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider;

  /**
   * Brings in auth state stored by a separate package, so the repository reads both token stores
   * and that one.
   */
  private final Provider<AuthLocalDataSource> authLocalDataSourceProvider;

  public AccessTokenRepository_Factory(Provider<Context> contextProvider,
      Provider<AccessTokenLocalDataSource> localDataSourceProvider,
      Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.authLocalDataSourceProvider = authLocalDataSourceProvider;
  }

  @Override
  public AccessTokenRepository get() {
    // The local data source is fetched through its own provider here, separately from whatever
    // instance the remote data source was given. Whether the two are the same object depends on
    // provider scoping.
    return newInstance(contextProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get(), authLocalDataSourceProvider.get());
  }

  public static AccessTokenRepository_Factory create(Provider<Context> contextProvider,
      Provider<AccessTokenLocalDataSource> localDataSourceProvider,
      Provider<AccessTokenRemoteDataSource> remoteDataSourceProvider,
      Provider<AuthLocalDataSource> authLocalDataSourceProvider) {
    return new AccessTokenRepository_Factory(contextProvider, localDataSourceProvider, remoteDataSourceProvider, authLocalDataSourceProvider);
  }

  /**
   * Argument order follows the repository constructor: context, local, remote, then auth local
   * data source.
   */
  public static AccessTokenRepository newInstance(Context context,
      AccessTokenLocalDataSource localDataSource,
      AccessTokenRemoteDataSource remoteDataSource, AuthLocalDataSource authLocalDataSource) {
    return new AccessTokenRepository(context, localDataSource, remoteDataSource, authLocalDataSource);
  }
}
