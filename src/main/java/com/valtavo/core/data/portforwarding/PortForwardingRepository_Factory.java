/*
 * Provides PortForwardingRepository instances built around one PortForwardingDataSource, either
 * resolved from the stored provider through get or passed straight to the static newInstance.
 */
package com.valtavo.core.data.portforwarding;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PortForwardingRepository_Factory implements Factory<PortForwardingRepository> {
  private final Provider<PortForwardingDataSource> remoteDataSourceProvider;

  public PortForwardingRepository_Factory(
      Provider<PortForwardingDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * A provider lookup and a constructor call happen on every invocation, so repeated calls never
   * return the same repository object.
   */
  @Override
  public PortForwardingRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static PortForwardingRepository_Factory create(
      Provider<PortForwardingDataSource> remoteDataSourceProvider) {
    return new PortForwardingRepository_Factory(remoteDataSourceProvider);
  }

  public static PortForwardingRepository newInstance(
      PortForwardingDataSource remoteDataSource) {
    return new PortForwardingRepository(remoteDataSource);
  }
}
