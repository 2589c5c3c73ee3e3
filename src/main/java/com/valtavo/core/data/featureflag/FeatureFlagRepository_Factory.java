/*
 * Creates FeatureFlagRepository objects whose only dependency, a FeatureFlagRemoteDataSource, is
 * fetched from a stored provider on each get call and passed through newInstance.
 */
package com.valtavo.core.data.featureflag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagRepository_Factory implements Factory<FeatureFlagRepository> {
  private final Provider<FeatureFlagRemoteDataSource> remoteDataSourceProvider;

  public FeatureFlagRepository_Factory(
      Provider<FeatureFlagRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Because the provider is consulted per call, a new repository shares a data source with earlier
   * ones only if the provider returns the same object.
   */
  @Override
  public FeatureFlagRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static FeatureFlagRepository_Factory create(
      Provider<FeatureFlagRemoteDataSource> remoteDataSourceProvider) {
    return new FeatureFlagRepository_Factory(remoteDataSourceProvider);
  }

  public static FeatureFlagRepository newInstance(
      FeatureFlagRemoteDataSource remoteDataSource) {
    return new FeatureFlagRepository(remoteDataSource);
  }
}
