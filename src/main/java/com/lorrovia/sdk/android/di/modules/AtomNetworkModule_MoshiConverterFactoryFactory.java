/*
 * Exposes AtomNetworkModule.moshiConverterFactory() as a Dagger Factory with the module as its
 * sole input. The static helper fetches the converter and guards against null.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_MoshiConverterFactoryFactory implements Factory {
  private final AtomNetworkModule module;

  public AtomNetworkModule_MoshiConverterFactoryFactory(AtomNetworkModule module) {
    this.module = module;
  }

  @Override
  public MoshiConverterFactory get() {
    // A new Moshi instance and converter are built on every call.
    return moshiConverterFactory(module);
  }

  public static AtomNetworkModule_MoshiConverterFactoryFactory create(AtomNetworkModule module) {
    return new AtomNetworkModule_MoshiConverterFactoryFactory(module);
  }

  public static MoshiConverterFactory moshiConverterFactory(AtomNetworkModule instance) {
    MoshiConverterFactory converterFactory = instance.moshiConverterFactory();
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(converterFactory);
    return converterFactory;
  }
}
