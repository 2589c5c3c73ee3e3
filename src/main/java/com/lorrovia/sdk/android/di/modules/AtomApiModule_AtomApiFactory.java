/*
 * Adapts AtomApiModule's AtomApi method to Dagger's Factory. get() takes a Retrofit from its
 * provider and passes it, with the module, to the static helper, which creates the API and checks
 * that it is non-null.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import com.lorrovia.sdk.android.data.AtomApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomApiModule_AtomApiFactory implements Factory {
  private final AtomApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AtomApiModule_AtomApiFactory(AtomApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AtomApi get() {
    // Nothing is cached here; each call creates a fresh proxy from the supplied Retrofit.
    return atomApi(module, retrofitProvider.get());
  }

  public static AtomApiModule_AtomApiFactory create(AtomApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AtomApiModule_AtomApiFactory(module, retrofitProvider);
  }

  public static AtomApi atomApi(AtomApiModule instance, Retrofit retrofit) {
    AtomApi api = instance.atomApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
