/*
 * Assembles a DeviceActivityRepository from a UserSession, an AppState and a
 * DeviceActivityRemoteDataSource, each reached through its own Provider. get() resolves all three
 * and calls newInstance, which forwards them to the repository constructor; create and newInstance
 * offer the same two steps as static calls.
 */
package com.valtavo.core.data.deviceactivity;

import dagger.internal.Factory;

import app.preferences.AppState;

import rating.UserSession;

import javax.inject.Provider;

public final class DeviceActivityRepository_Factory implements Factory {
  private final Provider<UserSession> userManagerProvider;

  private final Provider<AppState> persistenceStorageProvider;

  private final Provider<DeviceActivityRemoteDataSource> deviceActivityRemoteDataSourceProvider;

  public DeviceActivityRepository_Factory(Provider<UserSession> userManagerProvider,
      Provider<AppState> persistenceStorageProvider,
      Provider<DeviceActivityRemoteDataSource> deviceActivityRemoteDataSourceProvider) {
    this.userManagerProvider = userManagerProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
    this.deviceActivityRemoteDataSourceProvider = deviceActivityRemoteDataSourceProvider;
  }

  public static DeviceActivityRepository_Factory create(
      Provider<UserSession> userManagerProvider,
      Provider<AppState> persistenceStorageProvider,
      Provider<DeviceActivityRemoteDataSource> deviceActivityRemoteDataSourceProvider) {
    return new DeviceActivityRepository_Factory(userManagerProvider, persistenceStorageProvider, deviceActivityRemoteDataSourceProvider);
  }

  public static DeviceActivityRepository newInstance(UserSession userManager,
      AppState persistenceStorage, DeviceActivityRemoteDataSource deviceActivityRemoteDataSource) {
    // The three arguments reach the repository constructor in the order user session, app state,
    // remote data source.
    return new DeviceActivityRepository(userManager, persistenceStorage, deviceActivityRemoteDataSource);
  }

  @Override
  public DeviceActivityRepository get() {
    // Each call resolves all three providers afresh and builds a new repository; this factory
    // caches nothing.
    return newInstance(userManagerProvider.get(), persistenceStorageProvider.get(), deviceActivityRemoteDataSourceProvider.get());
  }
}
