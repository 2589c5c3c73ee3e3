/*
 * Provides the HttpLoggingInterceptor.Logger from AtomNetworkModule.logger() to Dagger. Only the
 * module is required, and the static helper performs the call and the null check.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_LoggerFactory implements Factory {
  private final AtomNetworkModule module;

  public AtomNetworkModule_LoggerFactory(AtomNetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor.Logger get() {
    // Each call makes a new NetworkModuleLogger through the module.
    return logger(module);
  }

  public static AtomNetworkModule_LoggerFactory create(AtomNetworkModule module) {
    return new AtomNetworkModule_LoggerFactory(module);
  }

  public static HttpLoggingInterceptor.Logger logger(AtomNetworkModule instance) {
    HttpLoggingInterceptor.Logger logger = instance.logger();
    // Null from the module becomes a NullPointerException here.
    Preconditions.checkNotNullFromProvides(logger);
    return logger;
  }
}
