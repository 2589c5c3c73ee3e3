/*
 * Produces GatewayRepository objects whose only input is a GatewayRemoteDataSource fetched from a
 * stored provider.
 */
package com.valtavo.core.data.gateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GatewayRepository_Factory implements Factory<GatewayRepository> {
  private final Provider<GatewayRemoteDataSource> gatewayRemoteDataSourceProvider;

  public GatewayRepository_Factory(
      Provider<GatewayRemoteDataSource> gatewayRemoteDataSourceProvider) {
    this.gatewayRemoteDataSourceProvider = gatewayRemoteDataSourceProvider;
  }

  /**
   * Resolves the provider on every call and wraps the result in a new repository, so the factory
   * keeps no instance between calls.
   */
  @Override
  public GatewayRepository get() {
    return newInstance(gatewayRemoteDataSourceProvider.get());
  }

  public static GatewayRepository_Factory create(
      Provider<GatewayRemoteDataSource> gatewayRemoteDataSourceProvider) {
    return new GatewayRepository_Factory(gatewayRemoteDataSourceProvider);
  }

  /**
   * Lets a caller holding a data source build the repository directly, without going through the
   * provider.
   */
  public static GatewayRepository newInstance(
      GatewayRemoteDataSource gatewayRemoteDataSource) {
    return new GatewayRepository(gatewayRemoteDataSource);
  }
}
