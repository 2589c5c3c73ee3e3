/*
 * Supplies DashboardRepository objects from a UserSession and two navigation data sources, a
 * standard one and a TV one. The constructor stores the three providers. get() resolves all of
 * them and forwards them through newInstance in constructor order. create() and newInstance()
 * offer the provider-based and value-based entry points.
 */
package com.valtavo.core.data.dashboard;

import dagger.internal.Factory;

import com.valtavo.core.data.dashboard.navigation.NavigationDataSource;
import com.valtavo.core.data.dashboard.navigation.NavigationDataSourceTV;

import rating.UserSession;

import javax.inject.Provider;

public final class DashboardRepository_Factory implements Factory<DashboardRepository> {
  private final Provider<UserSession> userManagerProvider;

  private final Provider<NavigationDataSource> navigationDataSourceProvider;

  /**
   * Kept beside the standard navigation provider, so the repository receives both navigation
   * sources at once.
   */
  private final Provider<NavigationDataSourceTV> navigationDataSourceTVProvider;

  public DashboardRepository_Factory(Provider<UserSession> userManagerProvider,
      Provider<NavigationDataSource> navigationDataSourceProvider,
      Provider<NavigationDataSourceTV> navigationDataSourceTVProvider) {
    this.userManagerProvider = userManagerProvider;
    this.navigationDataSourceProvider = navigationDataSourceProvider;
    this.navigationDataSourceTVProvider = navigationDataSourceTVProvider;
  }

  @Override
  public DashboardRepository get() {
    // Both navigation providers are resolved on every call, so constructing the repository always
    // requires both data sources to be buildable.
    return newInstance(userManagerProvider.get(), navigationDataSourceProvider.get(), navigationDataSourceTVProvider.get());
  }

  public static DashboardRepository_Factory create(Provider<UserSession> userManagerProvider,
      Provider<NavigationDataSource> navigationDataSourceProvider,
      Provider<NavigationDataSourceTV> navigationDataSourceTVProvider) {
    return new DashboardRepository_Factory(userManagerProvider, navigationDataSourceProvider, navigationDataSourceTVProvider);
  }

  /**
   * Order is session, standard navigation, then TV navigation.
   */
  public static DashboardRepository newInstance(UserSession userManager,
      NavigationDataSource navigationDataSource,
      NavigationDataSourceTV navigationDataSourceTV) {
    return new DashboardRepository(userManager, navigationDataSource, navigationDataSourceTV);
  }
}
