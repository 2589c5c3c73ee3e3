/*
 * Produces LoginRepository objects around a single LoginRemoteDataSource, resolved from its
 * provider on each get() and passed through newInstance.
 */
package com.valtavo.core.data.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginRemoteDataSource> remoteDataSourceProvider;

  public LoginRepository_Factory(Provider<LoginRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public LoginRepository get() {
    // Every call returns a new repository, and whether the data source inside is shared depends on
    // what the provider returns.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static LoginRepository_Factory create(
      Provider<LoginRemoteDataSource> remoteDataSourceProvider) {
    return new LoginRepository_Factory(remoteDataSourceProvider);
  }

  public static LoginRepository newInstance(LoginRemoteDataSource remoteDataSource) {
    return new LoginRepository(remoteDataSource);
  }
}
