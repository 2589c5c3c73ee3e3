/*
 * Supplies SwitchWorkspaceAuthTokenRepository objects for Dagger, each wrapping a
 * SwitchWorkspaceAuthTokenRemoteDataSource. The factory holds only a provider for that data
 * source. get() resolves it at request time and hands the result to newInstance, which calls the
 * repository constructor.
 */
package com.valtavo.core.data.switchworkspace;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchWorkspaceAuthTokenRepository_Factory implements Factory<SwitchWorkspaceAuthTokenRepository> {
  private final Provider<SwitchWorkspaceAuthTokenRemoteDataSource> remoteDataSourceProvider;

  public SwitchWorkspaceAuthTokenRepository_Factory(
      Provider<SwitchWorkspaceAuthTokenRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public SwitchWorkspaceAuthTokenRepository get() {
    // Each call asks the provider again, so whether repositories share one data source depends on
    // how that provider is scoped.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static SwitchWorkspaceAuthTokenRepository_Factory create(
      Provider<SwitchWorkspaceAuthTokenRemoteDataSource> remoteDataSourceProvider) {
    return new SwitchWorkspaceAuthTokenRepository_Factory(remoteDataSourceProvider);
  }

  public static SwitchWorkspaceAuthTokenRepository newInstance(
      SwitchWorkspaceAuthTokenRemoteDataSource remoteDataSource) {
    return new SwitchWorkspaceAuthTokenRepository(remoteDataSource);
  }
}
