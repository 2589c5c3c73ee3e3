package com.valtavo.core.data.gateway;

import bi.b_2;

import yi.a_2;

/**
 * The repository depends on the remote gateway source alone.
 */
public final class GatewayRepository_Factory implements b_2<GatewayRepository> {
  private final a_2<GatewayRemoteDataSource> gatewayRemoteDataSourceProvider;

  public GatewayRepository_Factory(
      a_2<GatewayRemoteDataSource> gatewayRemoteDataSourceProvider) {
    this.gatewayRemoteDataSourceProvider = gatewayRemoteDataSourceProvider;
  }

  @Override
  public GatewayRepository get() {
    // Returns a new GatewayRepository on each call, with the data source fetched again.
    return newInstance(gatewayRemoteDataSourceProvider.get());
  }

  public static GatewayRepository_Factory create(
      a_2<GatewayRemoteDataSource> gatewayRemoteDataSourceProvider) {
    return new GatewayRepository_Factory(gatewayRemoteDataSourceProvider);
  }

  public static GatewayRepository newInstance(
      GatewayRemoteDataSource gatewayRemoteDataSource) {
    return new GatewayRepository(gatewayRemoteDataSource);
  }
}
