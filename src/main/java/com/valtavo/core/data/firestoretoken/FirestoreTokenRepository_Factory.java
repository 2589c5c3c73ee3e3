/*
 * Creates FirestoreTokenRepository objects by pairing a local data source with a remote one, each
 * from its own provider, and the repository receives them in local-then-remote order.
 */
package com.valtavo.core.data.firestoretoken;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirestoreTokenRepository_Factory implements Factory<FirestoreTokenRepository> {
  private final Provider<FirestoreTokenLocalDataSource> localDataSourceProvider;

  private final Provider<FirestoreTokenRemoteDataSource> remoteDataSourceProvider;

  public FirestoreTokenRepository_Factory(
      Provider<FirestoreTokenLocalDataSource> localDataSourceProvider,
      Provider<FirestoreTokenRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * The local provider is resolved first because it is the first argument; no caching happens, so
   * two get calls yield two repositories holding whatever the providers returned each time.
   */
  @Override
  public FirestoreTokenRepository get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static FirestoreTokenRepository_Factory create(
      Provider<FirestoreTokenLocalDataSource> localDataSourceProvider,
      Provider<FirestoreTokenRemoteDataSource> remoteDataSourceProvider) {
    return new FirestoreTokenRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static FirestoreTokenRepository newInstance(
      FirestoreTokenLocalDataSource localDataSource,
      FirestoreTokenRemoteDataSource remoteDataSource) {
    return new FirestoreTokenRepository(localDataSource, remoteDataSource);
  }
}
