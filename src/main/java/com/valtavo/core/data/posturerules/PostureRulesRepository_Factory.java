/*
 * Provides PostureRulesRepository instances wrapped around one remote data source, resolved from
 * the stored provider through get or passed directly to the static newInstance.
 */
package com.valtavo.core.data.posturerules;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostureRulesRepository_Factory implements Factory<PostureRulesRepository> {
  private final Provider<PostureRulesRemoteDataSource> remoteDataSourceProvider;

  public PostureRulesRepository_Factory(
      Provider<PostureRulesRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Each invocation performs a provider lookup and a constructor call, so every call returns a
   * distinct repository object.
   */
  @Override
  public PostureRulesRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static PostureRulesRepository_Factory create(
      Provider<PostureRulesRemoteDataSource> remoteDataSourceProvider) {
    return new PostureRulesRepository_Factory(remoteDataSourceProvider);
  }

  public static PostureRulesRepository newInstance(
      PostureRulesRemoteDataSource remoteDataSource) {
    return new PostureRulesRepository(remoteDataSource);
  }
}
