/*
 * Supplies ZenDeskRepository objects for Dagger. Each repository combines a UserSession with a
 * ZenDeskRemoteDataSource. get() resolves the session provider first and the data source provider
 * second, then hands both to newInstance, which calls the repository constructor with the same
 * argument order.
 */
package com.valtavo.core.data.zendesk;

import dagger.internal.Factory;

import rating.UserSession;

import javax.inject.Provider;

public final class ZenDeskRepository_Factory implements Factory<ZenDeskRepository> {
  private final Provider<UserSession> userManagerProvider;

  private final Provider<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider;

  public ZenDeskRepository_Factory(Provider<UserSession> userManagerProvider,
      Provider<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.zenDeskRemoteDataSourceProvider = zenDeskRemoteDataSourceProvider;
  }

  @Override
  public ZenDeskRepository get() {
    // Both providers are queried on every call, so the session and data source a repository
    // receives depend on the providers' scopes at that moment.
    return newInstance(userManagerProvider.get(), zenDeskRemoteDataSourceProvider.get());
  }

  public static ZenDeskRepository_Factory create(Provider<UserSession> userManagerProvider,
      Provider<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider) {
    return new ZenDeskRepository_Factory(userManagerProvider, zenDeskRemoteDataSourceProvider);
  }

  /**
   * The parameter order, session then data source, must match the repository constructor.
   */
  public static ZenDeskRepository newInstance(UserSession userManager,
      ZenDeskRemoteDataSource zenDeskRemoteDataSource) {
    return new ZenDeskRepository(userManager, zenDeskRemoteDataSource);
  }
}
