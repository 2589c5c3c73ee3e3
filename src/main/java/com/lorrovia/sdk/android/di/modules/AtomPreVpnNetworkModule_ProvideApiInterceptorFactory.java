/*
 * Supplies an ApiInterceptor to Dagger by passing a Context from its provider to
 * AtomPreVpnNetworkModule.provideApiInterceptor. ApiInterceptor is one of the three interceptors
 * the pre-VPN OkHttpClient factory takes. The static provideApiInterceptor lets the same
 * construction run from an already resolved Context, without a factory object.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import app.util.AppUtils;
import dagger.internal.Factory;
import com.lorrovia.sdk.android.network.ApiInterceptor;
import javax.inject.Provider;

public final class AtomPreVpnNetworkModule_ProvideApiInterceptorFactory implements Factory<ApiInterceptor> {
  private final AtomPreVpnNetworkModule module;

  private final Provider<Context> contextProvider;

  public AtomPreVpnNetworkModule_ProvideApiInterceptorFactory(AtomPreVpnNetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiInterceptor get() {
    // The factory caches nothing. Each call fetches a Context and calls the module again, so
    // repeated calls can yield distinct interceptors unless the module returns a shared one.
    return provideApiInterceptor(module, contextProvider.get());
  }

  public static AtomPreVpnNetworkModule_ProvideApiInterceptorFactory create(
      AtomPreVpnNetworkModule module, Provider<Context> contextProvider) {
    return new AtomPreVpnNetworkModule_ProvideApiInterceptorFactory(module, contextProvider);
  }

  public static ApiInterceptor provideApiInterceptor(AtomPreVpnNetworkModule instance,
      Context context) {
    ApiInterceptor apiInterceptor = instance.provideApiInterceptor(context);
    // The same guard wraps the module's result in every factory here, so a null from the module is
    // checked before it is returned.
    AppUtils.requireProvidesNonNull(apiInterceptor);
    return apiInterceptor;
  }
}
