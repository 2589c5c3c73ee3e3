/*
 * Supplies NavigationDataSource objects built from a Context that is fetched from its provider at
 * each get().
 */
package com.valtavo.core.data.dashboard.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationDataSource_Factory implements Factory<NavigationDataSource> {
  private final Provider<Context> contextProvider;

  public NavigationDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigationDataSource get() {
    // Each call constructs a new data source, and the context is looked up afresh every time.
    return newInstance(contextProvider.get());
  }

  public static NavigationDataSource_Factory create(Provider<Context> contextProvider) {
    return new NavigationDataSource_Factory(contextProvider);
  }

  public static NavigationDataSource newInstance(Context context) {
    return new NavigationDataSource(context);
  }
}
