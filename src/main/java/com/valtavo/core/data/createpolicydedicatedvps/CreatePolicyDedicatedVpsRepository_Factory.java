/*
 * Supplies CreatePolicyDedicatedVpsRepository objects that wrap a single
 * CreatePolicyDedicatedVpsDataSource, fetched from its provider at each get(). create() builds the
 * factory from that provider, and newInstance() builds the repository from a ready data source.
 */
package com.valtavo.core.data.createpolicydedicatedvps;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePolicyDedicatedVpsRepository_Factory implements Factory<CreatePolicyDedicatedVpsRepository> {
  private final Provider<CreatePolicyDedicatedVpsDataSource> createPolicyDedicatedVpsDataSourceProvider;

  public CreatePolicyDedicatedVpsRepository_Factory(
      Provider<CreatePolicyDedicatedVpsDataSource> createPolicyDedicatedVpsDataSourceProvider) {
    this.createPolicyDedicatedVpsDataSourceProvider = createPolicyDedicatedVpsDataSourceProvider;
  }

  @Override
  public CreatePolicyDedicatedVpsRepository get() {
    // The data source is resolved here and not in the constructor, so building the factory creates
    // nothing.
    return newInstance(createPolicyDedicatedVpsDataSourceProvider.get());
  }

  public static CreatePolicyDedicatedVpsRepository_Factory create(
      Provider<CreatePolicyDedicatedVpsDataSource> createPolicyDedicatedVpsDataSourceProvider) {
    return new CreatePolicyDedicatedVpsRepository_Factory(createPolicyDedicatedVpsDataSourceProvider);
  }

  public static CreatePolicyDedicatedVpsRepository newInstance(
      CreatePolicyDedicatedVpsDataSource createPolicyDedicatedVpsDataSource) {
    return new CreatePolicyDedicatedVpsRepository(createPolicyDedicatedVpsDataSource);
  }
}
