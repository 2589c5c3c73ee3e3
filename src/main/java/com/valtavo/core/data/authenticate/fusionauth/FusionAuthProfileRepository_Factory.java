/*
 * Wraps one FusionAuthProfileDataSource, the type FusionAuthProfileDataSource_Factory builds, in a
 * new FusionAuthProfileRepository whenever Dagger requests one.
 */
package com.valtavo.core.data.authenticate.fusionauth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FusionAuthProfileRepository_Factory implements Factory {
  private final Provider<FusionAuthProfileDataSource> remoteDataSourceProvider;

  public FusionAuthProfileRepository_Factory(
      Provider<FusionAuthProfileDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Single provider call per invocation; that provider decides whether separate repositories share
   * one data source.
   */
  @Override
  public FusionAuthProfileRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static FusionAuthProfileRepository_Factory create(
      Provider<FusionAuthProfileDataSource> remoteDataSourceProvider) {
    return new FusionAuthProfileRepository_Factory(remoteDataSourceProvider);
  }

  public static FusionAuthProfileRepository newInstance(
      FusionAuthProfileDataSource remoteDataSource) {
    return new FusionAuthProfileRepository(remoteDataSource);
  }
}
