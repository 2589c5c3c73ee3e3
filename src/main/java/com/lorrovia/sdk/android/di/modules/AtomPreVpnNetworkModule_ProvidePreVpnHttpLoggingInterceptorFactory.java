/*
 * Supplies the HttpLoggingInterceptor used by the pre-VPN OkHttpClient factory. It builds the
 * interceptor from a Logger taken from its provider, typically the one the pre-VPN logger factory
 * yields. Data flows in one direction: Logger, then logging interceptor, then client. The logger
 * therefore decides where the client's log lines end up.
 */
package com.lorrovia.sdk.android.di.modules;

import app.util.AppUtils;
import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;
import javax.inject.Provider;

public final class AtomPreVpnNetworkModule_ProvidePreVpnHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AtomPreVpnNetworkModule module;

  private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  public AtomPreVpnNetworkModule_ProvidePreVpnHttpLoggingInterceptorFactory(
      AtomPreVpnNetworkModule module, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // The Logger is resolved first, then passed to the module. A failing logger provider stops
    // construction before the module is called.
    return providePreVpnHttpLoggingInterceptor(module, loggerProvider.get());
  }

  public static AtomPreVpnNetworkModule_ProvidePreVpnHttpLoggingInterceptorFactory create(
      AtomPreVpnNetworkModule module, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    return new AtomPreVpnNetworkModule_ProvidePreVpnHttpLoggingInterceptorFactory(module, loggerProvider);
  }

  public static HttpLoggingInterceptor providePreVpnHttpLoggingInterceptor(
      AtomPreVpnNetworkModule instance, HttpLoggingInterceptor.Logger logger) {
    // How the module sets the logging level is decided inside providePreVpnHttpLoggingInterceptor,
    // not here.
    HttpLoggingInterceptor loggingInterceptor = instance.providePreVpnHttpLoggingInterceptor(logger);
    AppUtils.requireProvidesNonNull(loggingInterceptor);
    return loggingInterceptor;
  }
}
