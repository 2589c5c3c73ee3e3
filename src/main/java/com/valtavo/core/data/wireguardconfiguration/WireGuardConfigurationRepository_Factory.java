/*
 * Supplies WireGuardConfigurationRepository objects for Dagger. Each repository is built on a
 * WireGuardConfigurationRemoteDataSource. The factory stores a single provider for that data
 * source, get() resolves it, and newInstance passes the result to the repository constructor.
 * Obtaining the factory through create() or through its constructor gives the same behaviour.
 */
package com.valtavo.core.data.wireguardconfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WireGuardConfigurationRepository_Factory implements Factory<WireGuardConfigurationRepository> {
  private final Provider<WireGuardConfigurationRemoteDataSource> wireGuardConfigurationRemoteDataSourceProvider;

  public WireGuardConfigurationRepository_Factory(
      Provider<WireGuardConfigurationRemoteDataSource> wireGuardConfigurationRemoteDataSourceProvider) {
    this.wireGuardConfigurationRemoteDataSourceProvider = wireGuardConfigurationRemoteDataSourceProvider;
  }

  @Override
  public WireGuardConfigurationRepository get() {
    // One provider lookup per repository. If the provider is unscoped, each repository receives
    // its own data source.
    return newInstance(wireGuardConfigurationRemoteDataSourceProvider.get());
  }

  public static WireGuardConfigurationRepository_Factory create(
      Provider<WireGuardConfigurationRemoteDataSource> wireGuardConfigurationRemoteDataSourceProvider) {
    return new WireGuardConfigurationRepository_Factory(wireGuardConfigurationRemoteDataSourceProvider);
  }

  /**
   * Lets callers build a repository from an existing data source without going through a provider.
   */
  public static WireGuardConfigurationRepository newInstance(
      WireGuardConfigurationRemoteDataSource wireGuardConfigurationRemoteDataSource) {
    return new WireGuardConfigurationRepository(wireGuardConfigurationRemoteDataSource);
  }
}
