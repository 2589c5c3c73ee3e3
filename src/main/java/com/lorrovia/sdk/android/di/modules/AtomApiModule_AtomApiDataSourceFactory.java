/*
 * Adapts AtomApiModule's data-source method to Dagger's Factory interface. The factory holds the
 * module plus providers for Context and AtomApi. get() resolves both and hands them to the static
 * helper, which calls the module and rejects a null result.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;

import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomApiModule_AtomApiDataSourceFactory implements Factory {
  private final AtomApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AtomApi> atomApiProvider;

  public AtomApiModule_AtomApiDataSourceFactory(AtomApiModule module,
      Provider<Context> contextProvider, Provider<AtomApi> atomApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.atomApiProvider = atomApiProvider;
  }

  @Override
  public AtomApiDataSource get() {
    // Context is resolved before AtomApi, and each get() calls the module anew; the factory itself
    // caches nothing.
    return atomApiDataSource(module, contextProvider.get(), atomApiProvider.get());
  }

  public static AtomApiModule_AtomApiDataSourceFactory create(AtomApiModule module,
      Provider<Context> contextProvider, Provider<AtomApi> atomApiProvider) {
    return new AtomApiModule_AtomApiDataSourceFactory(module, contextProvider, atomApiProvider);
  }

  public static AtomApiDataSource atomApiDataSource(AtomApiModule instance, Context context,
      AtomApi atomApi) {
    AtomApiDataSource dataSource = instance.atomApiDataSource(context, atomApi);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(dataSource);
    return dataSource;
  }
}
