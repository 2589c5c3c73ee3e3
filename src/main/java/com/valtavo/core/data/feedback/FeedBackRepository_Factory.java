/*
 * Produces FeedBackRepository objects from a single FeedBackLocalDataSource provider.
 */
package com.valtavo.core.data.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBackRepository_Factory implements Factory<FeedBackRepository> {
  private final Provider<FeedBackLocalDataSource> localDataSourceProvider;

  public FeedBackRepository_Factory(Provider<FeedBackLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  /**
   * Every call pulls a data source from the provider and wraps it in a new repository; nothing is
   * cached in this factory, so any single shared instance must come from how the provider is
   * bound.
   */
  @Override
  public FeedBackRepository get() {
    return newInstance(localDataSourceProvider.get());
  }

  public static FeedBackRepository_Factory create(
      Provider<FeedBackLocalDataSource> localDataSourceProvider) {
    return new FeedBackRepository_Factory(localDataSourceProvider);
  }

  public static FeedBackRepository newInstance(FeedBackLocalDataSource localDataSource) {
    return new FeedBackRepository(localDataSource);
  }
}
