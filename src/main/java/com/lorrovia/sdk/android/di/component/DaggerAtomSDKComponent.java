/*
 * Assembles the SDK's object graph: a Builder collects five modules, and AtomSDKComponentImpl
 * wires them into providers for a context, a traffic monitor, a WireGuard configuration and two
 * separate HTTP stacks. The main stack feeds an OkHttp client with logging, a cache and two
 * interceptors into a Moshi-based Retrofit that yields AtomApi and then AtomApiDataSource. The
 * pre-VPN stack builds its own client with logging, an ApiInterceptor and a user-agent
 * interceptor. That client goes into a Gson-based Retrofit that yields AtomS3Api and
 * AtomPreVpnApiDatasource. injectAtom then pushes these into an AtomManager's fields.
 */
package com.lorrovia.sdk.android.di.component;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.AtomManager_MembersInjector;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.AtomS3Api;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnApiDatasource;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnRepository;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.modules.AtomApiModule;
import com.lorrovia.sdk.android.di.modules.AtomApiModule_AtomApiDataSourceFactory;
import com.lorrovia.sdk.android.di.modules.AtomApiModule_AtomApiFactory;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule_ContextFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_CacheFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_CacheFileFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_HttpLoggingInterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_InterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_LoggerFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_MoshiConverterFactoryFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_OkHttpClientFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_RetrofitFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_RxJavaCallAdapterFactoryFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvideApiInterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvidePreVpnApiDatasourceFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvidePreVpnGsonConverterFactoryFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvidePreVpnHttpLoggingInterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvidePreVpnLoggerFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvidePreVpnOkHttpClientFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvidePreVpnRetrofitFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvideS3ApiFactory;
import com.lorrovia.sdk.android.di.modules.AtomPreVpnNetworkModule_ProvideUserAgentInterceptorFactory;
import com.lorrovia.sdk.android.di.modules.TrafficMonitorModule;
import com.lorrovia.sdk.android.di.modules.TrafficMonitorModule_TrafficMonitorFactory;
import com.lorrovia.sdk.android.network.ApiInterceptor;
import com.lorrovia.sdk.android.network.ApiInterceptor_Factory;
import com.lorrovia.sdk.android.shield.AtomShieldManager;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration;
import com.lorrovia.sdk.android.wireguard.WireGuardVPNConfiguration_Factory;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;

import org.strongswan.android.logic.VpnStateService;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import app.auth.UserAgentInterceptor;

public final class DaggerAtomSDKComponent {
  private DaggerAtomSDKComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds modules until build(). Each setter overwrites any earlier value, so the last call for a
   * given module wins.
   */
  public static final class Builder {
    private AtomApplicationModule atomApplicationModule;

    private AtomNetworkModule atomNetworkModule;

    private AtomApiModule atomApiModule;

    private AtomPreVpnNetworkModule atomPreVpnNetworkModule;

    private TrafficMonitorModule trafficMonitorModule;

    private Builder() {}

    /**
     * Rejects null at once via Preconditions.checkNotNull, which throws NullPointerException, so a
     * missing module surfaces at the setter rather than during injection.
     */
    public Builder atomApplicationModule(AtomApplicationModule atomApplicationModule) {
      this.atomApplicationModule = Preconditions.checkNotNull(atomApplicationModule);
      return this;
    }

    public Builder atomNetworkModule(AtomNetworkModule atomNetworkModule) {
      this.atomNetworkModule = Preconditions.checkNotNull(atomNetworkModule);
      return this;
    }

    public Builder atomApiModule(AtomApiModule atomApiModule) {
      this.atomApiModule = Preconditions.checkNotNull(atomApiModule);
      return this;
    }

    public Builder atomPreVpnNetworkModule(AtomPreVpnNetworkModule atomPreVpnNetworkModule) {
      this.atomPreVpnNetworkModule = Preconditions.checkNotNull(atomPreVpnNetworkModule);
      return this;
    }

    public Builder trafficMonitorModule(TrafficMonitorModule trafficMonitorModule) {
      this.trafficMonitorModule = Preconditions.checkNotNull(trafficMonitorModule);
      return this;
    }

    public AtomSDKComponent build() {
      // The application module is the only required one. If it was never set, this throws
      // IllegalStateException, since nothing else can supply the Context.
      Preconditions.checkBuilderRequirement(atomApplicationModule, AtomApplicationModule.class);
      // The other four fall back to default instances. For example, AtomController never calls
      // atomApiModule, so every component it builds uses a new AtomApiModule().
      if (atomNetworkModule == null) {
        this.atomNetworkModule = new AtomNetworkModule();
      }
      if (atomApiModule == null) {
        this.atomApiModule = new AtomApiModule();
      }
      if (atomPreVpnNetworkModule == null) {
        this.atomPreVpnNetworkModule = new AtomPreVpnNetworkModule();
      }
      if (trafficMonitorModule == null) {
        this.trafficMonitorModule = new TrafficMonitorModule();
      }
      // Each call creates a separate component with its own cached instances, even when the same
      // Builder is reused.
      return new AtomSDKComponentImpl(atomApplicationModule, atomNetworkModule, atomApiModule, atomPreVpnNetworkModule, trafficMonitorModule);
    }
  }

  /**
   * Each provider field is filled once in initialize and then only read. A DoubleCheck wrapper
   * computes its value on the first get() and returns that same instance afterwards, so within one
   * component there is a single client, Retrofit, data source and so on.
   */
  public static final class AtomSDKComponentImpl implements AtomSDKComponent {
    private final AtomSDKComponentImpl atomSDKComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<TrafficMonitor> trafficMonitorProvider;

    private Provider<WireGuardVPNConfiguration> wireGuardVPNConfigurationProvider;

    private Provider<HttpLoggingInterceptor.Logger> loggerProvider;

    private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

    private Provider<File> cacheFileProvider;

    private Provider<Cache> cacheProvider;

    private Provider<Interceptor> interceptorProvider;

    private Provider<ApiInterceptor> apiInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

    private Provider<CoroutineCallAdapterFactory> rxJavaCallAdapterFactoryProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<AtomApi> atomApiProvider;

    private Provider<AtomApiDataSource> atomApiDataSourceProvider;

    private Provider<HttpLoggingInterceptor.Logger> providePreVpnLoggerProvider;

    private Provider<HttpLoggingInterceptor> providePreVpnHttpLoggingInterceptorProvider;

    private Provider<ApiInterceptor> provideApiInterceptorProvider;

    private Provider<UserAgentInterceptor> provideUserAgentInterceptorProvider;

    private Provider<OkHttpClient> providePreVpnOkHttpClientProvider;

    private Provider<GsonConverterFactory> providePreVpnGsonConverterFactoryProvider;

    private Provider<Retrofit> providePreVpnRetrofitProvider;

    private Provider<AtomS3Api> provideS3ApiProvider;

    private Provider<AtomPreVpnApiDatasource> providePreVpnApiDatasourceProvider;

    private AtomSDKComponentImpl(AtomApplicationModule atomApplicationModuleParam,
        AtomNetworkModule atomNetworkModuleParam, AtomApiModule atomApiModuleParam,
        AtomPreVpnNetworkModule atomPreVpnNetworkModuleParam,
        TrafficMonitorModule trafficMonitorModuleParam) {

      initialize(atomApplicationModuleParam, atomNetworkModuleParam, atomApiModuleParam, atomPreVpnNetworkModuleParam, trafficMonitorModuleParam);

    }

    /**
     * Not cached: every call returns a new AtomPreVpnRepository, though all of them wrap the one
     * cached AtomPreVpnApiDatasource.
     */
    private AtomPreVpnRepository atomPreVpnRepository() {
      return new AtomPreVpnRepository(providePreVpnApiDatasourceProvider.get());
    }

    /**
     * Likewise a fresh AtomRepository per call around the shared AtomApiDataSource, built the same
     * way as AtomRepository_Factory.newInstance.
     */
    private AtomRepository atomRepository() {
      return new AtomRepository(atomApiDataSourceProvider.get());
    }

    /**
     * A new AtomShieldManager per call, built from the cached application context.
     */
    private AtomShieldManager atomShieldManager() {
      return new AtomShieldManager(contextProvider.get());
    }

    /**
     * Order matters here. Each factory receives the provider fields it depends on as they are at
     * that moment, and fields start as null, so a provider must be assigned before any line that
     * passes it. For instance, moving the contextProvider line below trafficMonitorProvider would
     * hand that factory a null provider. Nothing is constructed here; the factories only run when
     * a get() first reaches them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AtomApplicationModule atomApplicationModuleParam,
        final AtomNetworkModule atomNetworkModuleParam, final AtomApiModule atomApiModuleParam,
        final AtomPreVpnNetworkModule atomPreVpnNetworkModuleParam,
        final TrafficMonitorModule trafficMonitorModuleParam) {
      // Every context-dependent provider below shares this one wrapper, so they all see the same
      // Context from the application module.
      this.contextProvider = DoubleCheck.provider(AtomApplicationModule_ContextFactory.create(atomApplicationModuleParam));
      this.trafficMonitorProvider = DoubleCheck.provider(TrafficMonitorModule_TrafficMonitorFactory.create(trafficMonitorModuleParam, contextProvider));
      this.wireGuardVPNConfigurationProvider = DoubleCheck.provider(WireGuardVPNConfiguration_Factory.create());
      this.loggerProvider = DoubleCheck.provider(AtomNetworkModule_LoggerFactory.create(atomNetworkModuleParam));
      this.httpLoggingInterceptorProvider = DoubleCheck.provider(AtomNetworkModule_HttpLoggingInterceptorFactory.create(atomNetworkModuleParam, loggerProvider));
      // The cache file comes from the context and feeds the Cache, which in this graph only the
      // main OkHttp client consumes.
      this.cacheFileProvider = DoubleCheck.provider(AtomNetworkModule_CacheFileFactory.create(atomNetworkModuleParam, contextProvider));
      this.cacheProvider = DoubleCheck.provider(AtomNetworkModule_CacheFactory.create(atomNetworkModuleParam, cacheFileProvider));
      this.interceptorProvider = DoubleCheck.provider(AtomNetworkModule_InterceptorFactory.create(atomNetworkModuleParam));
      this.apiInterceptorProvider = DoubleCheck.provider(ApiInterceptor_Factory.create(contextProvider));
      // The main client combines five inputs: context, logging interceptor, cache, the module's
      // own interceptor and an ApiInterceptor. How they are arranged on the client is decided
      // inside the module.
      this.okHttpClientProvider = DoubleCheck.provider(AtomNetworkModule_OkHttpClientFactory.create(atomNetworkModuleParam, contextProvider, httpLoggingInterceptorProvider, cacheProvider, interceptorProvider, apiInterceptorProvider));
      this.moshiConverterFactoryProvider = DoubleCheck.provider(AtomNetworkModule_MoshiConverterFactoryFactory.create(atomNetworkModuleParam));
      // This provider yields a CoroutineCallAdapterFactory, which is passed together with the
      // Moshi converter into the main Retrofit below.
      this.rxJavaCallAdapterFactoryProvider = DoubleCheck.provider(AtomNetworkModule_RxJavaCallAdapterFactoryFactory.create(atomNetworkModuleParam));
      this.retrofitProvider = DoubleCheck.provider(AtomNetworkModule_RetrofitFactory.create(atomNetworkModuleParam, okHttpClientProvider, moshiConverterFactoryProvider, rxJavaCallAdapterFactoryProvider));
      this.atomApiProvider = DoubleCheck.provider(AtomApiModule_AtomApiFactory.create(atomApiModuleParam, retrofitProvider));
      // The data source receives both the context and the AtomApi built from the main Retrofit.
      this.atomApiDataSourceProvider = DoubleCheck.provider(AtomApiModule_AtomApiDataSourceFactory.create(atomApiModuleParam, contextProvider, atomApiProvider));
      // From here the pre-VPN stack is separate. Its logger, interceptors, client and Retrofit
      // share nothing with the main stack except contextProvider, and no cache provider is passed
      // to its client.
      this.providePreVpnLoggerProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvidePreVpnLoggerFactory.create(atomPreVpnNetworkModuleParam));
      this.providePreVpnHttpLoggingInterceptorProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvidePreVpnHttpLoggingInterceptorFactory.create(atomPreVpnNetworkModuleParam, providePreVpnLoggerProvider));
      // This ApiInterceptor is provided by the pre-VPN module and is cached separately from
      // apiInterceptorProvider.
      this.provideApiInterceptorProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvideApiInterceptorFactory.create(atomPreVpnNetworkModuleParam, contextProvider));
      this.provideUserAgentInterceptorProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvideUserAgentInterceptorFactory.create(atomPreVpnNetworkModuleParam, contextProvider));
      this.providePreVpnOkHttpClientProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvidePreVpnOkHttpClientFactory.create(atomPreVpnNetworkModuleParam, providePreVpnHttpLoggingInterceptorProvider, provideApiInterceptorProvider, provideUserAgentInterceptorProvider));
      this.providePreVpnGsonConverterFactoryProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvidePreVpnGsonConverterFactoryFactory.create(atomPreVpnNetworkModuleParam));
      this.providePreVpnRetrofitProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvidePreVpnRetrofitFactory.create(atomPreVpnNetworkModuleParam, providePreVpnOkHttpClientProvider, providePreVpnGsonConverterFactoryProvider));
      this.provideS3ApiProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvideS3ApiFactory.create(atomPreVpnNetworkModuleParam, providePreVpnRetrofitProvider));
      // The end of this chain reaches AtomManager only through atomPreVpnRepository().
      this.providePreVpnApiDatasourceProvider = DoubleCheck.provider(AtomPreVpnNetworkModule_ProvidePreVpnApiDatasourceFactory.create(atomPreVpnNetworkModuleParam, provideS3ApiProvider));
    }

    @Override
    public void injectTrafficMonitor(VpnStateService vpnStateService) {
    }

    /**
     * Fills AtomManager's fields one by one. The traffic monitor, the WireGuard configuration and,
     * indirectly, both data sources are the component's cached instances. The shield manager and
     * both repositories are new objects for each injection, so injecting the same AtomManager
     * twice replaces those three with fresh objects.
     */
    private AtomManager injectAtomManager(AtomManager instance) {
      // Any provider reached for the first time here runs its factory chain, so the first
      // injection builds both HTTP stacks.
      AtomManager_MembersInjector.injectTrafficMonitor(instance, trafficMonitorProvider.get());
      AtomManager_MembersInjector.injectAtomShieldManager(instance, atomShieldManager());
      AtomManager_MembersInjector.injectWireGuardVPNConfiguration(instance, wireGuardVPNConfigurationProvider.get());
      AtomManager_MembersInjector.injectAtomRepository(instance, atomRepository());
      AtomManager_MembersInjector.injectAtomPreVPNRepository(instance, atomPreVpnRepository());
      return instance;
    }

    /**
     * Returns nothing, so callers see the result only through the AtomManager they passed in.
     */
    @Override
    public void injectAtom(AtomManager atomManager) {
      injectAtomManager(atomManager);
    }
  }
}
