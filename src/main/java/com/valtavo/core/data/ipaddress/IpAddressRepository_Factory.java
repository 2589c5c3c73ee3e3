/*
 * Assembles IpAddressRepository from a local and a remote IP-address data source. Each get()
 * resolves both providers and routes them through newInstance, which passes the local source first
 * and the remote second, matching the repository constructor's parameter order. Holding providers
 * rather than instances defers building either data source until a repository is requested.
 */
package com.valtavo.core.data.ipaddress;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IpAddressRepository_Factory implements Factory<IpAddressRepository> {
  private final Provider<IpAddressLocalDataSource> localDataSourceProvider;

  private final Provider<IpAddressRemoteDataSource> remoteDataSourceProvider;

  public IpAddressRepository_Factory(Provider<IpAddressLocalDataSource> localDataSourceProvider,
      Provider<IpAddressRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public IpAddressRepository get() {
    // Two calls produce two repositories, each built from whatever the providers return at that
    // moment.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static IpAddressRepository_Factory create(
      Provider<IpAddressLocalDataSource> localDataSourceProvider,
      Provider<IpAddressRemoteDataSource> remoteDataSourceProvider) {
    return new IpAddressRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static IpAddressRepository newInstance(IpAddressLocalDataSource localDataSource,
      IpAddressRemoteDataSource remoteDataSource) {
    return new IpAddressRepository(localDataSource, remoteDataSource);
  }
}
