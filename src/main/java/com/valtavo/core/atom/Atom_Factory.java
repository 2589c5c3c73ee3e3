/*
 * Supplies Atom objects to Dagger through its Factory interface by holding one Provider per Atom
 * constructor argument. Each get() call asks every provider for a value and hands the results to
 * newInstance, which is the only place the Atom constructor is called. A change to that
 * constructor's parameters therefore has to be matched in the fields, both parameter lists, get()
 * and newInstance together. AtomDataManager, one of the arguments, is the type
 * AtomDataManager_Factory builds.
 */
package com.valtavo.core.atom;

import android.content.Context;

import dagger.internal.Factory;

import com.lorrovia.sdk.android.AtomManager;
import com.valtavo.core.atom.bpc.AtomDataManager;

import app.preferences.AppState;

import analytics.EventTracker;

import javax.inject.Provider;

public final class Atom_Factory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<AtomManager> atomManagerProvider;

  private final Provider<AtomDataManager> atomDataManagerProvider;

  private final Provider<AppState> storageProvider;

  private final Provider<EventTracker> analyticsProvider;

  public Atom_Factory(Provider<Context> contextProvider,
      Provider<AtomManager> atomManagerProvider,
      Provider<AtomDataManager> atomDataManagerProvider, Provider<AppState> storageProvider,
      Provider<EventTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.atomManagerProvider = atomManagerProvider;
    this.atomDataManagerProvider = atomDataManagerProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call queries all five providers in field order and returns a newly constructed Atom, so
   * three calls give three distinct Atom objects. Whether those Atoms share a Context, AtomManager
   * or other dependency depends only on what the providers return.
   */
  @Override
  public Atom get() {
    // Every argument has a different type, so swapping two of them here fails to compile instead
    // of passing the wrong object.
    return newInstance(contextProvider.get(), atomManagerProvider.get(), atomDataManagerProvider.get(), storageProvider.get(), analyticsProvider.get());
  }

  /**
   * Static counterpart to the constructor with the same argument order; it adds no caching of its
   * own.
   */
  public static Atom_Factory create(Provider<Context> contextProvider,
      Provider<AtomManager> atomManagerProvider,
      Provider<AtomDataManager> atomDataManagerProvider, Provider<AppState> storageProvider,
      Provider<EventTracker> analyticsProvider) {
    return new Atom_Factory(contextProvider, atomManagerProvider, atomDataManagerProvider, storageProvider, analyticsProvider);
  }

  /**
   * Builds an Atom from objects already in hand, bypassing every provider; nothing here checks its
   * arguments for null.
   */
  public static Atom newInstance(Context context, AtomManager atomManager,
      AtomDataManager atomDataManager, AppState storage, EventTracker analytics) {
    return new Atom(context, atomManager, atomDataManager, storage, analytics);
  }
}
