/*
 * Supplies UserConfigurationRepository objects for Dagger. Each repository is built around a
 * UserConfigurationRemoteDataSource taken from the stored provider. get() resolves that provider
 * per call and delegates construction to newInstance, so the repository itself never sees the
 * provider.
 */
package com.valtavo.core.data.userconfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserConfigurationRepository_Factory implements Factory<UserConfigurationRepository> {
  private final Provider<UserConfigurationRemoteDataSource> userConfigurationRemoteDataSourceProvider;

  public UserConfigurationRepository_Factory(
      Provider<UserConfigurationRemoteDataSource> userConfigurationRemoteDataSourceProvider) {
    this.userConfigurationRemoteDataSourceProvider = userConfigurationRemoteDataSourceProvider;
  }

  @Override
  public UserConfigurationRepository get() {
    // Resolving here, rather than in the constructor, lets the data source's scope decide whether
    // repositories share one instance.
    return newInstance(userConfigurationRemoteDataSourceProvider.get());
  }

  public static UserConfigurationRepository_Factory create(
      Provider<UserConfigurationRemoteDataSource> userConfigurationRemoteDataSourceProvider) {
    return new UserConfigurationRepository_Factory(userConfigurationRemoteDataSourceProvider);
  }

  /**
   * Direct construction path for callers that already hold a data source.
   */
  public static UserConfigurationRepository newInstance(
      UserConfigurationRemoteDataSource userConfigurationRemoteDataSource) {
    return new UserConfigurationRepository(userConfigurationRemoteDataSource);
  }
}
