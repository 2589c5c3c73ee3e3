/*
 * Connects the logger provider to AtomNetworkModule.httpLoggingInterceptor() for Dagger. get()
 * pulls a Logger, and the static helper builds the interceptor through the module and checks that
 * the result is non-null.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AtomNetworkModule_HttpLoggingInterceptorFactory implements Factory {
  private final AtomNetworkModule module;

  /**
   * Source of the Logger handed to each interceptor; the module sets Level.NONE, so the logger
   * receives no output.
   */
  private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  public AtomNetworkModule_HttpLoggingInterceptorFactory(AtomNetworkModule module,
      Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Each call creates a new interceptor instance; this factory keeps none.
    return httpLoggingInterceptor(module, loggerProvider.get());
  }

  public static AtomNetworkModule_HttpLoggingInterceptorFactory create(AtomNetworkModule module,
      Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    return new AtomNetworkModule_HttpLoggingInterceptorFactory(module, loggerProvider);
  }

  public static HttpLoggingInterceptor httpLoggingInterceptor(AtomNetworkModule instance,
      HttpLoggingInterceptor.Logger logger) {
    HttpLoggingInterceptor loggingInterceptor = instance.httpLoggingInterceptor(logger);
    Preconditions.checkNotNullFromProvides(loggingInterceptor);
    return loggingInterceptor;
  }
}
