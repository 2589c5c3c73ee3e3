package com.valtavo.core.data.switchworkspace;

import bi.b_2;

import yi.a_2;

public final class SwitchWorkspaceAuthTokenRepository_Factory implements b_2 {
  private final a_2<SwitchWorkspaceAuthTokenRemoteDataSource> remoteDataSourceProvider;

  public SwitchWorkspaceAuthTokenRepository_Factory(
      a_2<SwitchWorkspaceAuthTokenRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each call builds a new repository around whatever remoteDataSourceProvider.get() returns at
   * that moment.
   */
  @Override
  public SwitchWorkspaceAuthTokenRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static SwitchWorkspaceAuthTokenRepository_Factory create(
      a_2<SwitchWorkspaceAuthTokenRemoteDataSource> remoteDataSourceProvider) {
    return new SwitchWorkspaceAuthTokenRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Static, so a repository can be built from an existing data source without a factory instance.
   */
  public static SwitchWorkspaceAuthTokenRepository newInstance(
      SwitchWorkspaceAuthTokenRemoteDataSource remoteDataSource) {
    return new SwitchWorkspaceAuthTokenRepository(remoteDataSource);
  }
}
