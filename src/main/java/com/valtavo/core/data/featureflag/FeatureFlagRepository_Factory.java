package com.valtavo.core.data.featureflag;

import bi.b_2;

import yi.a_2;

/**
 * The repository is built from the remote data source alone, with no other dependency.
 */
public final class FeatureFlagRepository_Factory implements b_2<FeatureFlagRepository> {
  private final a_2<FeatureFlagRemoteDataSource> remoteDataSourceProvider;

  public FeatureFlagRepository_Factory(
      a_2<FeatureFlagRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FeatureFlagRepository get() {
    // The data source is fetched on every call, so it is shared only as far as its provider shares
    // it.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static FeatureFlagRepository_Factory create(
      a_2<FeatureFlagRemoteDataSource> remoteDataSourceProvider) {
    return new FeatureFlagRepository_Factory(remoteDataSourceProvider);
  }

  public static FeatureFlagRepository newInstance(
      FeatureFlagRemoteDataSource remoteDataSource) {
    return new FeatureFlagRepository(remoteDataSource);
  }
}
