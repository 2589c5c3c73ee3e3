/*
 * Feeds a File from its provider into AtomNetworkModule.cache() through Dagger's Factory. The
 * static helper calls the module and turns a null Cache into a NullPointerException.
 */
package com.lorrovia.sdk.android.di.modules;

import java.io.File;

import dagger.internal.Factory;

import okhttp3.Cache;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_CacheFactory implements Factory {
  private final AtomNetworkModule module;

  private final Provider<File> cacheFileProvider;

  public AtomNetworkModule_CacheFactory(AtomNetworkModule module,
      Provider<File> cacheFileProvider) {
    this.module = module;
    this.cacheFileProvider = cacheFileProvider;
  }

  @Override
  public Cache get() {
    // The directory is resolved on every get(), and each call builds a new Cache over it; nothing
    // is cached in this factory.
    return cache(module, cacheFileProvider.get());
  }

  public static AtomNetworkModule_CacheFactory create(AtomNetworkModule module,
      Provider<File> cacheFileProvider) {
    return new AtomNetworkModule_CacheFactory(module, cacheFileProvider);
  }

  public static Cache cache(AtomNetworkModule instance, File cacheFile) {
    Cache cache = instance.cache(cacheFile);
    Preconditions.checkNotNullFromProvides(cache);
    return cache;
  }
}
