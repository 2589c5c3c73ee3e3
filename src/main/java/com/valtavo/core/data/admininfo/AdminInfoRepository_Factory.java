/*
 * Builds AdminInfoRepository objects around a single AdminInfoRemoteDataSource, the type
 * AdminInfoRemoteDataSource_Factory produces.
 */
package com.valtavo.core.data.admininfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdminInfoRepository_Factory implements Factory {
  private final Provider<AdminInfoRemoteDataSource> remoteDataSourceProvider;

  public AdminInfoRepository_Factory(
      Provider<AdminInfoRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * One provider call and one new repository per get(); the provider decides whether repositories
   * share a data source.
   */
  @Override
  public AdminInfoRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static AdminInfoRepository_Factory create(
      Provider<AdminInfoRemoteDataSource> remoteDataSourceProvider) {
    return new AdminInfoRepository_Factory(remoteDataSourceProvider);
  }

  public static AdminInfoRepository newInstance(AdminInfoRemoteDataSource remoteDataSource) {
    return new AdminInfoRepository(remoteDataSource);
  }
}
