package com.valtavo.core.data.feedback;

import bi.b_2;

import yi.a_2;

/**
 * Wraps only the local data source. FeedBackRepository gets no remote source here.
 */
public final class FeedBackRepository_Factory implements b_2<FeedBackRepository> {
  private final a_2<FeedBackLocalDataSource> localDataSourceProvider;

  public FeedBackRepository_Factory(a_2<FeedBackLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public FeedBackRepository get() {
    // Returns one new repository per get() call, with nothing kept between calls.
    return newInstance(localDataSourceProvider.get());
  }

  public static FeedBackRepository_Factory create(
      a_2<FeedBackLocalDataSource> localDataSourceProvider) {
    return new FeedBackRepository_Factory(localDataSourceProvider);
  }

  public static FeedBackRepository newInstance(FeedBackLocalDataSource localDataSource) {
    return new FeedBackRepository(localDataSource);
  }
}
