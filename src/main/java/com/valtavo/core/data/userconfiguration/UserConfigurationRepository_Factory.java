package com.valtavo.core.data.userconfiguration;

import bi.b_2;

import yi.a_2;

public final class UserConfigurationRepository_Factory implements b_2 {
  private final a_2<UserConfigurationRemoteDataSource> userConfigurationRemoteDataSourceProvider;

  public UserConfigurationRepository_Factory(
      a_2<UserConfigurationRemoteDataSource> userConfigurationRemoteDataSourceProvider) {
    this.userConfigurationRemoteDataSourceProvider = userConfigurationRemoteDataSourceProvider;
  }

  /**
   * Each call gets a fresh data source from the field and returns a new repository wrapping it.
   */
  @Override
  public UserConfigurationRepository get() {
    return newInstance(userConfigurationRemoteDataSourceProvider.get());
  }

  public static UserConfigurationRepository_Factory create(
      a_2<UserConfigurationRemoteDataSource> userConfigurationRemoteDataSourceProvider) {
    return new UserConfigurationRepository_Factory(userConfigurationRemoteDataSourceProvider);
  }

  /**
   * Static, so a repository can be made from a data source already in hand without building a
   * factory.
   */
  public static UserConfigurationRepository newInstance(
      UserConfigurationRemoteDataSource userConfigurationRemoteDataSource) {
    return new UserConfigurationRepository(userConfigurationRemoteDataSource);
  }
}
