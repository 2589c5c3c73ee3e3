/*
 * Publishes AtomNetworkModule.interceptor(), the header-based timeout override, as a Dagger
 * Factory that needs only the module.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import okhttp3.Interceptor;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_InterceptorFactory implements Factory {
  private final AtomNetworkModule module;

  public AtomNetworkModule_InterceptorFactory(AtomNetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // Every get() returns a new lambda from the module; this class holds no instance.
    return interceptor(module);
  }

  public static AtomNetworkModule_InterceptorFactory create(AtomNetworkModule module) {
    return new AtomNetworkModule_InterceptorFactory(module);
  }

  public static Interceptor interceptor(AtomNetworkModule instance) {
    Interceptor interceptor = instance.interceptor();
    // Throws NullPointerException if the module ever yields null.
    Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }
}
