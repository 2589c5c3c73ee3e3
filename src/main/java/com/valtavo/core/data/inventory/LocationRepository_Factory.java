/*
 * Builds LocationRepository objects from four injected providers of Context, AtomDataManager,
 * AppState and Atom. The constructor only stores the providers, and nothing is resolved until
 * get() runs. get() then pulls one value from each provider and hands them to newInstance, the
 * single place the repository constructor is called. create is a static shorthand for the
 * constructor, and newInstance can also be called directly with values already in hand.
 */
package com.valtavo.core.data.inventory;

import android.content.Context;

import dagger.internal.Factory;

import com.valtavo.core.atom.Atom;
import com.valtavo.core.atom.bpc.AtomDataManager;

import app.preferences.AppState;

import javax.inject.Provider;

public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  /**
   * Supplies the AppState that reaches the repository as its storage argument.
   */
  private final Provider<AppState> storageProvider;

  private final Provider<Atom> atomProvider;

  public LocationRepository_Factory(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider, Provider<AppState> storageProvider,
      Provider<Atom> atomProvider) {
    this.contextProvider = contextProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
    this.storageProvider = storageProvider;
    this.atomProvider = atomProvider;
  }

  @Override
  public LocationRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, and
    // each call returns a new repository.
    return newInstance(contextProvider.get(), atomDataManagerProvider.get(), storageProvider.get(), atomProvider.get());
  }

  public static LocationRepository_Factory create(Provider<Context> contextProvider,
      Provider<AtomDataManager> atomDataManagerProvider, Provider<AppState> storageProvider,
      Provider<Atom> atomProvider) {
    return new LocationRepository_Factory(contextProvider, atomDataManagerProvider, storageProvider, atomProvider);
  }

  public static LocationRepository newInstance(Context context, AtomDataManager atomDataManager,
      AppState storage, Atom atom) {
    return new LocationRepository(context, atomDataManager, storage, atom);
  }
}
