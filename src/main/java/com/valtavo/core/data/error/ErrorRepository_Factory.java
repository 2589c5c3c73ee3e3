/*
 * Produces ErrorRepository instances: get() takes one ErrorLocalDataSource from the stored
 * provider and passes it to newInstance, which calls the repository constructor.
 */
package com.valtavo.core.data.error;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorRepository_Factory implements Factory {
  private final Provider<ErrorLocalDataSource> localDataSourceProvider;

  public ErrorRepository_Factory(Provider<ErrorLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  public static ErrorRepository_Factory create(
      Provider<ErrorLocalDataSource> localDataSourceProvider) {
    return new ErrorRepository_Factory(localDataSourceProvider);
  }

  public static ErrorRepository newInstance(ErrorLocalDataSource localDataSource) {
    return new ErrorRepository(localDataSource);
  }

  @Override
  public ErrorRepository get() {
    // Nothing is cached, so each call builds a new repository around whatever data source the
    // provider returns.
    return newInstance(localDataSourceProvider.get());
  }
}
