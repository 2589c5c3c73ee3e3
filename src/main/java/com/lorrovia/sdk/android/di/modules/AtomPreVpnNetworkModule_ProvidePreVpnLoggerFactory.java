/*
 * Supplies the HttpLoggingInterceptor.Logger at the start of the pre-VPN logging chain. It takes
 * no inputs and calls providePreVpnLogger on each get(). Its result feeds the pre-VPN logging
 * interceptor factory.
 */
package com.lorrovia.sdk.android.di.modules;

import app.util.AppUtils;
import dagger.internal.Factory;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AtomPreVpnNetworkModule_ProvidePreVpnLoggerFactory implements Factory<HttpLoggingInterceptor.Logger> {
  private final AtomPreVpnNetworkModule module;

  public AtomPreVpnNetworkModule_ProvidePreVpnLoggerFactory(AtomPreVpnNetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor.Logger get() {
    return providePreVpnLogger(module);
  }

  public static AtomPreVpnNetworkModule_ProvidePreVpnLoggerFactory create(
      AtomPreVpnNetworkModule module) {
    return new AtomPreVpnNetworkModule_ProvidePreVpnLoggerFactory(module);
  }

  public static HttpLoggingInterceptor.Logger providePreVpnLogger(AtomPreVpnNetworkModule instance) {
    HttpLoggingInterceptor.Logger logger = instance.providePreVpnLogger();
    // The module's logger is checked before it is returned.
    AppUtils.requireProvidesNonNull(logger);
    return logger;
  }
}
