/*
 * Supplies DedicatedIpRepository objects around one DedicatedIpDataSource, fetched from its
 * provider each time get() runs.
 */
package com.valtavo.core.data.dedicatedIp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DedicatedIpRepository_Factory implements Factory<DedicatedIpRepository> {
  /**
   * Although named as a remote source, its type is DedicatedIpDataSource, the only dependency the
   * repository takes.
   */
  private final Provider<DedicatedIpDataSource> remoteDataSourceProvider;

  public DedicatedIpRepository_Factory(Provider<DedicatedIpDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public DedicatedIpRepository get() {
    // Each call constructs a new repository around the data source the provider currently returns.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static DedicatedIpRepository_Factory create(
      Provider<DedicatedIpDataSource> remoteDataSourceProvider) {
    return new DedicatedIpRepository_Factory(remoteDataSourceProvider);
  }

  public static DedicatedIpRepository newInstance(DedicatedIpDataSource remoteDataSource) {
    return new DedicatedIpRepository(remoteDataSource);
  }
}
