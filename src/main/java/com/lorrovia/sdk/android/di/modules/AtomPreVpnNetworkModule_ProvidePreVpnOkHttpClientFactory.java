/*
 * Supplies the pre-VPN OkHttpClient from three interceptors: logging, API and user agent. Each
 * interceptor comes from its own provider, and those providers correspond to the sibling factories
 * in this package. The client then feeds the pre-VPN Retrofit factory. The order in which the
 * interceptors run inside the client is set by the module's providePreVpnOkHttpClient, not by the
 * order of fields here.
 */
package com.lorrovia.sdk.android.di.modules;

import app.auth.UserAgentInterceptor;
import app.util.AppUtils;
import dagger.internal.Factory;
import com.lorrovia.sdk.android.network.ApiInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class AtomPreVpnNetworkModule_ProvidePreVpnOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AtomPreVpnNetworkModule module;

  /**
   * Built from the pre-VPN Logger chain.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Built from a Context by the ApiInterceptor factory.
   */
  private final Provider<ApiInterceptor> apiInterceptorProvider;

  /**
   * Built from a Context by the UserAgentInterceptor factory.
   */
  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  public AtomPreVpnNetworkModule_ProvidePreVpnOkHttpClientFactory(AtomPreVpnNetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the logging, API and user-agent providers are
    // resolved in that order before the module runs. An exception from any of them aborts the call
    // with no client built.
    return providePreVpnOkHttpClient(module, loggingInterceptorProvider.get(), apiInterceptorProvider.get(), userAgentInterceptorProvider.get());
  }

  public static AtomPreVpnNetworkModule_ProvidePreVpnOkHttpClientFactory create(
      AtomPreVpnNetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider) {
    return new AtomPreVpnNetworkModule_ProvidePreVpnOkHttpClientFactory(module, loggingInterceptorProvider, apiInterceptorProvider, userAgentInterceptorProvider);
  }

  public static OkHttpClient providePreVpnOkHttpClient(AtomPreVpnNetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, ApiInterceptor apiInterceptor,
      UserAgentInterceptor userAgentInterceptor) {
    // Each call produces the client the module returns, with no caching in this factory.
    OkHttpClient httpClient = instance.providePreVpnOkHttpClient(loggingInterceptor, apiInterceptor, userAgentInterceptor);
    AppUtils.requireProvidesNonNull(httpClient);
    return httpClient;
  }
}
