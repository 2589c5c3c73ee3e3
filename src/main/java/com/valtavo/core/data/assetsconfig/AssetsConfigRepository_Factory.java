/*
 * Wraps one AssetsConfigRemoteDataSource, the type AssetsConfigRemoteDataSource_Factory builds, in
 * a new AssetsConfigRepository each time Dagger asks for one.
 */
package com.valtavo.core.data.assetsconfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetsConfigRepository_Factory implements Factory {
  private final Provider<AssetsConfigRemoteDataSource> assetsConfigRemoteDataSourceProvider;

  public AssetsConfigRepository_Factory(
      Provider<AssetsConfigRemoteDataSource> assetsConfigRemoteDataSourceProvider) {
    this.assetsConfigRemoteDataSourceProvider = assetsConfigRemoteDataSourceProvider;
  }

  /**
   * Calls the single provider and returns a new repository; whether two repositories share one
   * data source depends on that provider.
   */
  @Override
  public AssetsConfigRepository get() {
    return newInstance(assetsConfigRemoteDataSourceProvider.get());
  }

  public static AssetsConfigRepository_Factory create(
      Provider<AssetsConfigRemoteDataSource> assetsConfigRemoteDataSourceProvider) {
    return new AssetsConfigRepository_Factory(assetsConfigRemoteDataSourceProvider);
  }

  public static AssetsConfigRepository newInstance(
      AssetsConfigRemoteDataSource assetsConfigRemoteDataSource) {
    return new AssetsConfigRepository(assetsConfigRemoteDataSource);
  }
}
