/*
 * Supplies DeletePolicyDedicatedVpsRepository instances by wrapping a single data source provider:
 * get() fetches one data source from it and hands it to newInstance, which calls the repository
 * constructor.
 */
package com.valtavo.core.data.deletepolicydedicatedvps;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeletePolicyDedicatedVpsRepository_Factory implements Factory {
  private final Provider<DeletePolicyDedicatedVpsDataSource> deletePolicyDedicatedVpsDataSourceProvider;

  public DeletePolicyDedicatedVpsRepository_Factory(
      Provider<DeletePolicyDedicatedVpsDataSource> deletePolicyDedicatedVpsDataSourceProvider) {
    this.deletePolicyDedicatedVpsDataSourceProvider = deletePolicyDedicatedVpsDataSourceProvider;
  }

  public static DeletePolicyDedicatedVpsRepository_Factory create(
      Provider<DeletePolicyDedicatedVpsDataSource> deletePolicyDedicatedVpsDataSourceProvider) {
    return new DeletePolicyDedicatedVpsRepository_Factory(deletePolicyDedicatedVpsDataSourceProvider);
  }

  public static DeletePolicyDedicatedVpsRepository newInstance(
      DeletePolicyDedicatedVpsDataSource deletePolicyDedicatedVpsDataSource) {
    return new DeletePolicyDedicatedVpsRepository(deletePolicyDedicatedVpsDataSource);
  }

  @Override
  public DeletePolicyDedicatedVpsRepository get() {
    // A new repository is made on each call; it shares its data source with others only if the
    // provider returns the same object each time.
    return newInstance(deletePolicyDedicatedVpsDataSourceProvider.get());
  }
}
