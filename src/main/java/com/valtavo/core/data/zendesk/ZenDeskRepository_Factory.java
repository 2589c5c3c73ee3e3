package com.valtavo.core.data.zendesk;

import bi.b_2;

import rating.UserSession;

import yi.a_2;

public final class ZenDeskRepository_Factory implements b_2 {
  private final a_2<UserSession> userManagerProvider;

  private final a_2<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider;

  public ZenDeskRepository_Factory(a_2<UserSession> userManagerProvider,
      a_2<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.zenDeskRemoteDataSourceProvider = zenDeskRemoteDataSourceProvider;
  }

  /**
   * The user session is read before the remote data source, matching the order of the repository
   * constructor arguments.
   */
  @Override
  public ZenDeskRepository get() {
    return newInstance(userManagerProvider.get(), zenDeskRemoteDataSourceProvider.get());
  }

  public static ZenDeskRepository_Factory create(a_2<UserSession> userManagerProvider,
      a_2<ZenDeskRemoteDataSource> zenDeskRemoteDataSourceProvider) {
    return new ZenDeskRepository_Factory(userManagerProvider, zenDeskRemoteDataSourceProvider);
  }

  /**
   * Static, so a repository can be built from a session and data source already in hand without a
   * factory.
   */
  public static ZenDeskRepository newInstance(UserSession userManager,
      ZenDeskRemoteDataSource zenDeskRemoteDataSource) {
    return new ZenDeskRepository(userManager, zenDeskRemoteDataSource);
  }
}
