/*
 * Supplies OVpnConfigurationRepository instances whose only dependency is a remote data source
 * drawn from one provider; create builds the factory, get resolves the provider and newInstance
 * runs the constructor.
 */
package com.valtavo.core.data.ovpnconfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OVpnConfigurationRepository_Factory implements Factory<OVpnConfigurationRepository> {
  private final Provider<OVpnConfigurationRemoteDataSource> oVpnConfigurationRemoteDataSourceProvider;

  public OVpnConfigurationRepository_Factory(
      Provider<OVpnConfigurationRemoteDataSource> oVpnConfigurationRemoteDataSourceProvider) {
    this.oVpnConfigurationRemoteDataSourceProvider = oVpnConfigurationRemoteDataSourceProvider;
  }

  /**
   * Calls the provider on every invocation and wraps the result in a fresh repository, so two
   * calls yield two repositories even when the provider hands back a shared data source.
   */
  @Override
  public OVpnConfigurationRepository get() {
    return newInstance(oVpnConfigurationRemoteDataSourceProvider.get());
  }

  public static OVpnConfigurationRepository_Factory create(
      Provider<OVpnConfigurationRemoteDataSource> oVpnConfigurationRemoteDataSourceProvider) {
    return new OVpnConfigurationRepository_Factory(oVpnConfigurationRemoteDataSourceProvider);
  }

  public static OVpnConfigurationRepository newInstance(
      OVpnConfigurationRemoteDataSource oVpnConfigurationRemoteDataSource) {
    return new OVpnConfigurationRepository(oVpnConfigurationRemoteDataSource);
  }
}
