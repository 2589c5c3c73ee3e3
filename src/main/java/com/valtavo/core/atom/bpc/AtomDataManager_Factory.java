/*
 * Gives Dagger AtomDataManager instances by keeping a Provider for each of its four constructor
 * arguments and calling them all on every get(). The get() path and the static newInstance path
 * both end at the same constructor, so their argument order must follow it. Here storage is the
 * AppState dependency, and the tracker is an EventTracker.
 */
package com.valtavo.core.atom.bpc;

import android.content.Context;

import dagger.internal.Factory;

import com.lorrovia.sdk.android.AtomManager;

import app.preferences.AppState;

import analytics.EventTracker;

import javax.inject.Provider;

public final class AtomDataManager_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<AtomManager> atomManagerProvider;

  private final Provider<EventTracker> analyticsTrackerProvider;

  private final Provider<AppState> storageProvider;

  public AtomDataManager_Factory(Provider<Context> contextProvider,
      Provider<AtomManager> atomManagerProvider,
      Provider<EventTracker> analyticsTrackerProvider, Provider<AppState> storageProvider) {
    this.contextProvider = contextProvider;
    this.atomManagerProvider = atomManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Asks each provider once per call and builds a new AtomDataManager every time; no instance is
   * kept between calls.
   */
  @Override
  public AtomDataManager get() {
    // The four arguments have distinct types, so any reordering is caught at compile time.
    return newInstance(contextProvider.get(), atomManagerProvider.get(), analyticsTrackerProvider.get(), storageProvider.get());
  }

  public static AtomDataManager_Factory create(Provider<Context> contextProvider,
      Provider<AtomManager> atomManagerProvider,
      Provider<EventTracker> analyticsTrackerProvider, Provider<AppState> storageProvider) {
    return new AtomDataManager_Factory(contextProvider, atomManagerProvider, analyticsTrackerProvider, storageProvider);
  }

  /**
   * Direct construction path that never touches the providers, for callers that already hold all
   * four objects.
   */
  public static AtomDataManager newInstance(Context context, AtomManager atomManager,
      EventTracker analyticsTracker, AppState storage) {
    return new AtomDataManager(context, atomManager, analyticsTracker, storage);
  }
}
