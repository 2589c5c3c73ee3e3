/*
 * Bridges AtomNetworkModule.rxJavaCallAdapterFactory() into Dagger's Factory. The module is the
 * only dependency, and the static helper makes the call and rejects a null result.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import dagger.internal.Preconditions;

/**
 * Supplies a CoroutineCallAdapterFactory from the module. This class keeps no instance, so every get() constructs a new
 * one.
 */
public final class AtomNetworkModule_RxJavaCallAdapterFactoryFactory implements Factory {
  private final AtomNetworkModule module;

  public AtomNetworkModule_RxJavaCallAdapterFactoryFactory(AtomNetworkModule module) {
    this.module = module;
  }

  @Override
  public CoroutineCallAdapterFactory get() {
    // The module's retrofit() takes this type and registers it as the only call-adapter factory it
    // adds.
    return rxJavaCallAdapterFactory(module);
  }

  public static AtomNetworkModule_RxJavaCallAdapterFactoryFactory create(AtomNetworkModule module) {
    return new AtomNetworkModule_RxJavaCallAdapterFactoryFactory(module);
  }

  public static CoroutineCallAdapterFactory rxJavaCallAdapterFactory(AtomNetworkModule instance) {
    CoroutineCallAdapterFactory callAdapterFactory = instance.rxJavaCallAdapterFactory();
    // Throws NullPointerException if the module gave back null.
    Preconditions.checkNotNullFromProvides(callAdapterFactory);
    return callAdapterFactory;
  }
}
