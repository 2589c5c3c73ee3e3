/*
 * Turns AtomNetworkModule.cacheFile() into a Dagger Factory. get() resolves a Context, and the
 * static helper asks the module for the directory File and rejects null.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_CacheFileFactory implements Factory {
  private final AtomNetworkModule module;

  private final Provider<Context> contextProvider;

  public AtomNetworkModule_CacheFileFactory(AtomNetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    // Each get() repeats the module call, including its mkdirs step, so the directory is recreated
    // if it has been removed since.
    return cacheFile(module, contextProvider.get());
  }

  public static AtomNetworkModule_CacheFileFactory create(AtomNetworkModule module,
      Provider<Context> contextProvider) {
    return new AtomNetworkModule_CacheFileFactory(module, contextProvider);
  }

  public static File cacheFile(AtomNetworkModule instance, Context context) {
    File file = instance.cacheFile(context);
    Preconditions.checkNotNullFromProvides(file);
    return file;
  }
}
