package com.valtavo.core.data.firestoretoken;

import bi.b_2;

import yi.a_2;

/**
 * Combines the local and remote token sources. Both providers are read on every get().
 */
public final class FirestoreTokenRepository_Factory implements b_2<FirestoreTokenRepository> {
  private final a_2<FirestoreTokenLocalDataSource> localDataSourceProvider;

  private final a_2<FirestoreTokenRemoteDataSource> remoteDataSourceProvider;

  public FirestoreTokenRepository_Factory(
      a_2<FirestoreTokenLocalDataSource> localDataSourceProvider,
      a_2<FirestoreTokenRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FirestoreTokenRepository get() {
    // Local goes first and remote second. Swapping them in create() would fail to compile, because
    // the two provider types differ.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static FirestoreTokenRepository_Factory create(
      a_2<FirestoreTokenLocalDataSource> localDataSourceProvider,
      a_2<FirestoreTokenRemoteDataSource> remoteDataSourceProvider) {
    return new FirestoreTokenRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static FirestoreTokenRepository newInstance(
      FirestoreTokenLocalDataSource localDataSource,
      FirestoreTokenRemoteDataSource remoteDataSource) {
    return new FirestoreTokenRepository(localDataSource, remoteDataSource);
  }
}
