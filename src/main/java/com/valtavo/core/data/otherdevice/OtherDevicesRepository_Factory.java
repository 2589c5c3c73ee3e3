/*
 * Assembles OtherDevicesRepository from an OtherDevicesLocalDataSource and an
 * OtherDeviceRemoteDataSource. Both are held as providers, so building this factory does not build
 * either source. get() resolves them on demand and passes them to newInstance with the local
 * source first. create and newInstance are the static counterparts of the constructor and get().
 */
package com.valtavo.core.data.otherdevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtherDevicesRepository_Factory implements Factory<OtherDevicesRepository> {
  private final Provider<OtherDevicesLocalDataSource> localDataSourceProvider;

  private final Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider;

  public OtherDevicesRepository_Factory(
      Provider<OtherDevicesLocalDataSource> localDataSourceProvider,
      Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public OtherDevicesRepository get() {
    // Every call builds a new repository from whatever the two providers return at that moment.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static OtherDevicesRepository_Factory create(
      Provider<OtherDevicesLocalDataSource> localDataSourceProvider,
      Provider<OtherDeviceRemoteDataSource> remoteDataSourceProvider) {
    return new OtherDevicesRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static OtherDevicesRepository newInstance(OtherDevicesLocalDataSource localDataSource,
      OtherDeviceRemoteDataSource remoteDataSource) {
    return new OtherDevicesRepository(localDataSource, remoteDataSource);
  }
}
