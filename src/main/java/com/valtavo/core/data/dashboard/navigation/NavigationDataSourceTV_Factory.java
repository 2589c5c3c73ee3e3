/*
 * Supplies NavigationDataSourceTV objects built from a Context, which is resolved from its
 * provider each time get() runs.
 */
package com.valtavo.core.data.dashboard.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationDataSourceTV_Factory implements Factory<NavigationDataSourceTV> {
  private final Provider<Context> contextProvider;

  public NavigationDataSourceTV_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigationDataSourceTV get() {
    // Every call constructs a new data source around the context currently returned by the
    // provider.
    return newInstance(contextProvider.get());
  }

  public static NavigationDataSourceTV_Factory create(Provider<Context> contextProvider) {
    return new NavigationDataSourceTV_Factory(contextProvider);
  }

  public static NavigationDataSourceTV newInstance(Context context) {
    return new NavigationDataSourceTV(context);
  }
}
