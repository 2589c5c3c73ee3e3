package com.lorrovia.sdk.android.di.modules;

import dagger.Factory;

import cm.g_2;

import validation.NullChecks;

/**
 * Supplies a g_2 from the module. This class keeps no instance, so every get() constructs a new
 * one.
 */
public final class AtomNetworkModule_RxJavaCallAdapterFactoryFactory implements Factory {
  private final AtomNetworkModule module;

  public AtomNetworkModule_RxJavaCallAdapterFactoryFactory(AtomNetworkModule module) {
    this.module = module;
  }

  @Override
  public g_2 get() {
    return rxJavaCallAdapterFactory(module);
  }

  public static AtomNetworkModule_RxJavaCallAdapterFactoryFactory create(AtomNetworkModule module) {
    return new AtomNetworkModule_RxJavaCallAdapterFactoryFactory(module);
  }

  public static g_2 rxJavaCallAdapterFactory(AtomNetworkModule instance) {
    g_2 callAdapterFactory = instance.rxJavaCallAdapterFactory();
    NullChecks.checkNotNull(callAdapterFactory);
    return callAdapterFactory;
  }
}
