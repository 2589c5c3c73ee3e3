/*
 * Builds AtomRepository instances for the dependency graph, each taking an AtomApiDataSource from
 * an injected Provider.
 */
package com.lorrovia.sdk.android.data.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtomRepository_Factory implements Factory<AtomRepository> {
  private final Provider<AtomApiDataSource> atomApiDataSourceProvider;

  public AtomRepository_Factory(Provider<AtomApiDataSource> atomApiDataSourceProvider) {
    this.atomApiDataSourceProvider = atomApiDataSourceProvider;
  }

  @Override
  public AtomRepository get() {
    // Queries the provider on each call, so whether repositories share one data source depends on
    // how that provider caches.
    return newInstance(atomApiDataSourceProvider.get());
  }

  public static AtomRepository_Factory create(
      Provider<AtomApiDataSource> atomApiDataSourceProvider) {
    return new AtomRepository_Factory(atomApiDataSourceProvider);
  }

  public static AtomRepository newInstance(AtomApiDataSource atomApiDataSource) {
    return new AtomRepository(atomApiDataSource);
  }
}
