package com.lorrovia.sdk.android.di.modules;

import dagger.Factory;

import okhttp.Interceptor;

import validation.NullChecks;

/**
 * Supplies the timeout-override interceptor. It holds no state, so one instance can serve every
 * request.
 */
public final class AtomNetworkModule_InterceptorFactory implements Factory {
  private final AtomNetworkModule module;

  public AtomNetworkModule_InterceptorFactory(AtomNetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return interceptor(module);
  }

  public static AtomNetworkModule_InterceptorFactory create(AtomNetworkModule module) {
    return new AtomNetworkModule_InterceptorFactory(module);
  }

  public static Interceptor interceptor(AtomNetworkModule instance) {
    Interceptor interceptor = instance.interceptor();
    NullChecks.checkNotNull(interceptor);
    return interceptor;
  }
}
