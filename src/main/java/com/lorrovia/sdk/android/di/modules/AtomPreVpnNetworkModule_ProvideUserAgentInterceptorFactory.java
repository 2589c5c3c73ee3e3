/*
 * Supplies the UserAgentInterceptor used by the pre-VPN OkHttpClient factory. It passes a Context
 * from its provider to the module's provideUserAgentInterceptor. It mirrors the ApiInterceptor
 * factory: both depend only on a Context, and both feed the same client alongside the logging
 * interceptor.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import app.auth.UserAgentInterceptor;
import app.util.AppUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AtomPreVpnNetworkModule_ProvideUserAgentInterceptorFactory implements Factory<UserAgentInterceptor> {
  private final AtomPreVpnNetworkModule module;

  private final Provider<Context> contextProvider;

  public AtomPreVpnNetworkModule_ProvideUserAgentInterceptorFactory(
      AtomPreVpnNetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAgentInterceptor get() {
    // The Context is resolved on every call and the module runs each time, so this factory keeps
    // no instance of its own.
    return provideUserAgentInterceptor(module, contextProvider.get());
  }

  public static AtomPreVpnNetworkModule_ProvideUserAgentInterceptorFactory create(
      AtomPreVpnNetworkModule module, Provider<Context> contextProvider) {
    return new AtomPreVpnNetworkModule_ProvideUserAgentInterceptorFactory(module, contextProvider);
  }

  public static UserAgentInterceptor provideUserAgentInterceptor(AtomPreVpnNetworkModule instance,
      Context context) {
    // The user-agent text is built inside the module from the Context, not here.
    UserAgentInterceptor userAgentInterceptor = instance.provideUserAgentInterceptor(context);
    // The module's interceptor is checked before it is returned.
    AppUtils.requireProvidesNonNull(userAgentInterceptor);
    return userAgentInterceptor;
  }
}
