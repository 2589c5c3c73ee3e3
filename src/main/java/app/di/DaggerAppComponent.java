/*
 * Builds and holds the application's object graph. A Builder supplies the application context
 * module, and the constructor stores the module instances and one lazily resolved Provider per
 * shared binding. Each Provider delegates to SwitchingProvider, whose get() builds the object for
 * its numeric id and pulls its dependencies from the other provider fields. Bindings in
 * DoubleCheck fields are created on first request and then reused for the life of the component.
 * The create methods and a few getters build new repositories and data sources on every call,
 * assembling them from those shared pieces. The graph is reached through the AppComponent
 * overrides, through the inject methods for App and the two broadcast receivers, and through a
 * worker factory map keyed by worker class name.
 */
package app.di;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;
import com.lorrovia.sdk.android.AtomManager;
import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.valtavo.App;
import com.valtavo.broadcast.appupdate.AppUpdateBroadReceiver;
import com.valtavo.broadcast.boot.BootReceiver;
import com.valtavo.core.api.AssetsConfigApi;
import com.valtavo.core.api.AuthApi;
import com.valtavo.core.api.DialerApi;
import com.valtavo.core.api.DomainFrontingApi;
import com.valtavo.core.api.FusionAuthApi;
import com.valtavo.core.api.HeadRequestApi;
import com.valtavo.core.api.MockInterceptor;
import com.valtavo.core.atom.Atom;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.CoroutinesDispatcherProvider;
import com.valtavo.core.data.admininfo.AdminInfoRemoteDataSource;
import com.valtavo.core.data.admininfo.AdminInfoRepository;
import com.valtavo.core.data.assetsconfig.AssetsConfigRemoteDataSource;
import com.valtavo.core.data.assetsconfig.AssetsConfigRepository;
import com.valtavo.core.data.authenticate.fusionauth.AuthLocalDataSource;
import com.valtavo.core.data.authenticate.fusionauth.AuthRemoteDataSource;
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository;
import com.valtavo.core.data.authenticate.fusionauth.AuthStateManager;
import com.valtavo.core.data.authenticate.fusionauth.FusionAuthProfileDataSource;
import com.valtavo.core.data.authenticate.fusionauth.FusionAuthProfileRepository;
import com.valtavo.core.data.authenticate.oauth.AccessTokenLocalDataSource;
import com.valtavo.core.data.authenticate.oauth.AccessTokenRemoteDataSource;
import com.valtavo.core.data.authenticate.oauth.AccessTokenRepository;
import com.valtavo.core.data.deletepolicydedicatedvps.DeletePolicyDedicatedVpsDataSource;
import com.valtavo.core.data.deletepolicydedicatedvps.DeletePolicyDedicatedVpsRepository;
import com.valtavo.core.data.deviceactivity.DeviceActivityRemoteDataSource;
import com.valtavo.core.data.deviceactivity.DeviceActivityRepository;
import com.valtavo.core.data.domainfronting.DomainProvider;
import com.valtavo.core.data.error.ErrorLocalDataSource;
import com.valtavo.core.data.error.ErrorRepository;
import com.valtavo.core.data.experiment.ExperimentDataSource;
import com.valtavo.core.data.experiment.UserExperiments;
import com.valtavo.core.data.experiment.speedtest.SpeedTestExperimentRepository;
import com.valtavo.core.data.featureflag.FeatureFlagRemoteDataSource;
import com.valtavo.core.data.featureflag.FeatureFlagRepository;
import com.valtavo.core.data.feedback.FeedBackLocalDataSource;
import com.valtavo.core.data.feedback.FeedBackRepository;
import com.valtavo.core.data.firestoretoken.FirestoreTokenLocalDataSource;
import com.valtavo.core.data.firestoretoken.FirestoreTokenRemoteDataSource;
import com.valtavo.core.data.firestoretoken.FirestoreTokenRepository;
import com.valtavo.core.data.gateway.GatewayRemoteDataSource;
import com.valtavo.core.data.gateway.GatewayRepository;
import com.valtavo.core.data.inventory.LocationRepository;
import com.valtavo.core.data.ipaddress.IpAddressLocalDataSource;
import com.valtavo.core.data.ipaddress.IpAddressManager;
import com.valtavo.core.data.ipaddress.IpAddressRemoteDataSource;
import com.valtavo.core.data.ipaddress.IpAddressRepository;
import com.valtavo.core.data.login.LoginRemoteDataSource;
import com.valtavo.core.data.login.LoginRepository;
import com.valtavo.core.data.notification.NotificationRemoteDataSource;
import com.valtavo.core.data.notification.NotificationRepository;
import com.valtavo.core.data.otherdevice.OtherDeviceRemoteDataSource;
import com.valtavo.core.data.otherdevice.OtherDevicesLocalDataSource;
import com.valtavo.core.data.otherdevice.OtherDevicesRepository;
import com.valtavo.core.data.ovpnconfiguration.OVpnConfigurationRemoteDataSource;
import com.valtavo.core.data.ovpnconfiguration.OVpnConfigurationRepository;
import com.valtavo.core.data.password.ChangePasswordRepository;
import com.valtavo.core.data.portforwarding.PortForwardingDataSource;
import com.valtavo.core.data.portforwarding.PortForwardingRepository;
import com.valtavo.core.data.posturerules.PostureRulesRemoteDataSource;
import com.valtavo.core.data.posturerules.PostureRulesRepository;
import com.valtavo.core.data.splittunnel.SplitTunnelRepository;
import com.valtavo.core.data.switchserver.SwitchServerRepository;
import com.valtavo.core.data.userconfiguration.UserConfigurationRemoteDataSource;
import com.valtavo.core.data.userconfiguration.UserConfigurationRepository;
import com.valtavo.core.manager.deeplink.DeeplinkManager;
import com.valtavo.worker.LocalPushWorker;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import analytics.AnalyticsEventSink;
import analytics.AnalyticsSettings;
import analytics.EventTracker;
import app.config.AppLogger;
import app.config.DeviceHelper;
import app.config.ServerConfig;
import app.connection.AccessTokenInterceptor;
import app.connection.ConnectionSettings;
import app.connection.ContextHolder;
import app.connection.ErrorReportingInterceptor;
import app.connection.FaAuthDomainInterceptor;
import app.connection.FaWebPageInterceptor;
import app.connection.GatewayDomainInterceptor;
import app.connection.SpeedTestConfig;
import app.connection.TokenAuthenticator;
import app.firestore.FirestoreManager;
import auth.AuthModule;
import auth.FirebaseModule;
import auth.IdTokenListener;
import auth.NetworkModule;
import auth.RetrofitModule;
import analytics2.MixpanelConfig;
import app.language.LocalizedStrings;
import modules.SdkModule;
import notification.NotificationHelper2;
import notification.PushNotificationHandler;
import notification.RatingHelper;
import app.profile.UserProfileHandler;
import valnetra.ServiceModule;
import session.SessionTracker;
import session.SessionTrackerImpl;
import app.preferences.AppState;
import app.preferences.KeyValueStore;
import app.preferences.PlainPreferences;
import rating.DialerHolder;
import rating.UserSession;

/**
 * Getters for cached bindings just call their provider's get(). Methods that assemble repositories
 * call constructors directly, so each call returns new objects that share the cached singletons.
 */
public final class DaggerAppComponent extends AppComponent {

  /**
   * The reference passed to each ComponentBuilder made by createComponentBuilder and
   * newComponentBuilder.
   */
  public final DaggerAppComponent self = this;

  /**
   * The Builder passes three separate SdkModule instances. sdkModule3 feeds ids 0 and 2 (AppState
   * and the store from AppModule.provideStorage), and sdkModule2 feeds ids 5 and 6 (notification
   * helper and NotificationManager).
   */
  public final SdkModule sdkModule3;

  /**
   * Bindings get their Context by passing this module to
   * ApplicationContextModule_ProvideContextFactory.provideContext. Most then call
   * checkNotNullFromProvides, which throws NullPointerException if the context is null.
   */
  public final ApplicationContextModule appContextModule;

  /**
   * Read only by id 1, which passes it to AppModule.provideGson.
   */
  public final NetworkModule networkModule;

  public final SdkModule sdkModule2;

  /**
   * Read by ids 9, 10 and 12, the analytics sink, the MixpanelConfig and the analytics settings.
   */
  public final ServiceModule serviceModule;

  /**
   * Read only by id 17, which builds the AtomManager.
   */
  public final AuthModule authModule;

  public final FirebaseModule firebaseModule;

  public final RetrofitModule retrofitModule;

  public final SdkModule sdkModule;

  /**
   * Every Provider field below except localPushWorkerFactory wraps a SwitchingProvider in
   * DoubleCheck. The first get() runs the matching case under a lock and caches the result, and
   * later calls return that same object. If the case throws, nothing is cached, so the next get()
   * tries again.
   */
  public final Provider<Gson> provideGsonProvider;

  /**
   * There are two KeyValueStore bindings: this one (id 2, from AppModule.provideStorage) and
   * providePlainLocalStorageProvider (id 14, a PlainPreferences). Consumers choose one by field,
   * not by type, so swapping fields changes which store they read.
   */
  public final Provider<KeyValueStore> provideEncryptedLocalStorageProvider;

  /**
   * The AppState singleton (id 0). It is built from Gson (id 1) and the store of id 2, and it is
   * the most widely shared binding in the graph.
   */
  public final Provider<AppState> providePersistenceStorageProvider;

  public final Provider<LocalizedStrings> localizedStringsProvider;

  public final Provider<NotificationManager> provideNotificationManagerProvider;

  public final Provider<NotificationHelper2> provideNotificationHelperProvider;

  /**
   * Holds the MixpanelConfig of id 10, which AppModule.provideAppInfo builds; the analytics sink
   * (id 9) consumes it.
   */
  public final Provider<MixpanelConfig> userConfigurationCacheProvider;

  public final Provider<IpAddressLocalDataSource> ipAddressLocalDataSourceProvider;

  public final Provider<AnalyticsSettings> provideAnalyticsSettingsProvider;

  public final Provider<AnalyticsEventSink> provideAnalyticsManagerProvider;

  /**
   * One cached PlainPreferences (id 14). It is a different object from the new PlainPreferences
   * that createPlainPreferences returns on each call.
   */
  public final Provider<KeyValueStore> providePlainLocalStorageProvider;

  public final Provider<ConnectionSettings> connectionSettingsProvider;

  public final Provider<SpeedTestConfig> speedTestConfigProvider;

  /**
   * The EventTracker singleton (id 8). It is built from the analytics sink (9), ConnectionSettings
   * (13), AppState (0), SpeedTestConfig (15) and Gson, and it is requested by most other bindings.
   */
  public final Provider<EventTracker> analyticsTrackerProvider;

  public final Provider<AtomNotification> provideAtomNotificationProvider;

  public final Provider<AtomConfiguration> provideAtomConfigurationProvider;

  public final Provider<AtomManager> provideAtomManagerProvider;

  public final Provider<AtomDataManager> atomDataManagerProvider;

  /**
   * The Atom singleton (id 16). Building it first creates AtomManager (17), which needs
   * AtomConfiguration (18) and AtomNotification (19), and then AtomDataManager (20).
   */
  public final Provider<Atom> provideAtomProvider;

  public final Provider<LocationRepository> locationRepositoryProvider;

  public final Provider<FirebaseAuth> provideFirebaseAuthProvider;

  public final Provider<ContextHolder> contextHolderProvider;

  public final Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  public final Provider<Interceptor> mockInterceptorProvider;

  public final Provider<TokenAuthenticator> accessTokenAuthenticatorProvider;

  public final Provider<AccessTokenInterceptor> accessTokenInterceptorProvider;

  public final Provider<ChuckerCollector> provideChuckerCollectorProvider;

  public final Provider<ChuckerInterceptor> providesChuckerInterceptorProvider;

  /**
   * Six OkHttpClient bindings exist: 37 (domains), 26 (gateway), 42 (login host with token
   * handling), 46 (head requests), 53 (assets) and 63 (auth API). Each client feeds exactly one
   * Retrofit, so interceptors and timeouts are set per API.
   */
  public final Provider<OkHttpClient> provideDomainsHttpClientProvider;

  public final Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  public final Provider<Retrofit> provideDomainsRetrofitProvider;

  public final Provider<DomainFrontingApi> provideDomainsApiProvider;

  public final Provider<DomainProvider> faDomainsResponseProvider;

  public final Provider<GatewayDomainInterceptor> gatewayDomainsInterceptorProvider;

  /**
   * The gateway client (id 26), which DialerApi uses through the Retrofit of id 25. It is the only
   * client with a ping interval.
   */
  public final Provider<OkHttpClient> provideHttpClientProvider;

  public final Provider<Retrofit> provideRetrofitProvider;

  public final Provider<DialerApi> provideDialerApiProvider;

  /**
   * Holds the AuthStateManager of id 39, built from new AccessTokenLocalDataSource and
   * PlainPreferences objects plus AppState.
   */
  public final Provider<AuthStateManager> faRefreshTokenInterceptorProvider;

  public final Provider<FaAuthDomainInterceptor> faDomainsInterceptorProvider;

  public final Provider<OkHttpClient> fusionAuthHttpClientProvider;

  public final Provider<Retrofit> provideFusionAuthRetrofitProvider;

  public final Provider<FusionAuthApi> provideFusionAuthApiProvider;

  public final Provider<FaWebPageInterceptor> headRequestDomainsInterceptorProvider;

  public final Provider<OkHttpClient> headRequestHttpClientProvider;

  public final Provider<Retrofit> provideHeadRequestRetrofitProvider;

  public final Provider<HeadRequestApi> provideHeadRequestApiProvider;

  public final Provider<SessionTracker> provideSessionTrackerProvider;

  /**
   * Holds the UserSession of id 7, the binding with the widest dependency tree. Its first get()
   * builds analytics, Atom, the location repository, Firebase auth, the gateway stack and the
   * login-host stacks.
   */
  public final Provider<UserSession> provideVpnManagerProvider;

  public final Provider<WorkerAssistedFactory<LocalPushWorker>> localPushWorkerFactory;

  public final Provider<CoroutinesDispatcherProvider> coroutinesDispatcherProvider;

  public final Provider<OkHttpClient> assestHttpClientProvider;

  public final Provider<Retrofit> providesAssestsRetrofitProvider;

  public final Provider<AssetsConfigApi> providesAssetsConfigApiProvider;

  /**
   * Holds the UserProfileHandler of id 49. It is assembled from new login, gateway, configuration,
   * profile, access token and assets repositories around the cached UserSession.
   */
  public final Provider<UserProfileHandler> sessionRepositoryProvider;

  public final Provider<FirebaseFirestore> provideFirebaseFireStoreProvider;

  public final Provider<FirestoreTokenRepository> firestoreTokenRepositoryProvider;

  public final Provider<ErrorRepository> errorRepositoryProvider;

  public final Provider<FeedBackRepository> feedBackRepositoryProvider;

  public final Provider<ChangePasswordRepository> changePasswordRepositoryProvider;

  public final Provider<PushNotificationHandler> notificationStateManagerProvider;

  public final Provider<UserExperiments> userExperimentsProvider;

  /**
   * The auth client (id 63), used only through the Retrofit of id 62 and AuthApi (61).
   * AccessTokenRepository reaches the auth API through it.
   */
  public final Provider<OkHttpClient> authHttpClientProvider;

  public final Provider<Retrofit> provideAuthRetrofitProvider;

  public final Provider<AuthApi> provideDialerAuthApiProvider;

  public final Provider<SwitchServerRepository> switchServerRepositoryProvider;

  public final Provider<IpAddressRemoteDataSource> ipAddressRemoteDataSourceProvider;

  public final Provider<IpAddressRepository> ipAddressRepositoryProvider;

  public final Provider<IpAddressManager> ipAddressManagerProvider;

  public final Provider<DeeplinkManager> deeplinkDispatcherProvider;

  public final Provider<SplitTunnelRepository> splitTunnelRepositoryProvider;

  public final Provider<PortForwardingRepository> portForwardingRepositoryProvider;

  public final Provider<OtherDevicesRepository> otherDevicesRepositoryProvider;

  /**
   * Only modules and providers are stored here, and no provider's get() is called. Every get()
   * reads fields of this component, so nothing may be resolved until the constructor has finished
   * assigning them. Each id passed to a SwitchingProvider must be one of the cases in SwitchingProvider.get.
   */
  public DaggerAppComponent(
      SdkModule sdkModule,
      ServiceModule serviceModule,
      ApplicationContextModule appContextModule,
      AuthModule authModule,
      NetworkModule networkModule,
      RetrofitModule retrofitModule,
      FirebaseModule firebaseModule,
      SdkModule sdkModule2,
      SdkModule sdkModule3) {
    this.sdkModule3 = sdkModule3;
    this.appContextModule = appContextModule;
    this.networkModule = networkModule;
    this.sdkModule2 = sdkModule2;
    this.serviceModule = serviceModule;
    this.authModule = authModule;
    this.firebaseModule = firebaseModule;
    this.retrofitModule = retrofitModule;
    this.sdkModule = sdkModule;
    // Ids are not in field order. Each id is only the case label in SwitchingProvider.get; for
    // example, AppState is 0 while the Gson and store it needs are 1 and 2. Because resolution is
    // lazy, the assignment order here places no demand on the dependencies.
    this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(this, 1));
    this.provideEncryptedLocalStorageProvider = DoubleCheck.provider(new SwitchingProvider<KeyValueStore>(this, 2));
    this.providePersistenceStorageProvider = DoubleCheck.provider(new SwitchingProvider<AppState>(this, 0));
    this.localizedStringsProvider = DoubleCheck.provider(new SwitchingProvider<LocalizedStrings>(this, 3));
    this.provideNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationManager>(this, 6));
    this.provideNotificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<NotificationHelper2>(this, 5));
    this.userConfigurationCacheProvider = DoubleCheck.provider(new SwitchingProvider<MixpanelConfig>(this, 10));
    this.ipAddressLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressLocalDataSource>(this, 11));
    this.provideAnalyticsSettingsProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsSettings>(this, 12));
    this.provideAnalyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsEventSink>(this, 9));
    this.providePlainLocalStorageProvider = DoubleCheck.provider(new SwitchingProvider<KeyValueStore>(this, 14));
    this.connectionSettingsProvider = DoubleCheck.provider(new SwitchingProvider<ConnectionSettings>(this, 13));
    this.speedTestConfigProvider = DoubleCheck.provider(new SwitchingProvider<SpeedTestConfig>(this, 15));
    this.analyticsTrackerProvider = DoubleCheck.provider(new SwitchingProvider<EventTracker>(this, 8));
    this.provideAtomNotificationProvider = DoubleCheck.provider(new SwitchingProvider<AtomNotification>(this, 19));
    this.provideAtomConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<AtomConfiguration>(this, 18));
    this.provideAtomManagerProvider = DoubleCheck.provider(new SwitchingProvider<AtomManager>(this, 17));
    this.atomDataManagerProvider = DoubleCheck.provider(new SwitchingProvider<AtomDataManager>(this, 20));
    this.provideAtomProvider = DoubleCheck.provider(new SwitchingProvider<Atom>(this, 16));
    this.locationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(this, 21));
    this.provideFirebaseAuthProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAuth>(this, 22));
    this.contextHolderProvider = DoubleCheck.provider(new SwitchingProvider<ContextHolder>(this, 23));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(this, 27));
    this.mockInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(this, 28));
    this.accessTokenAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<TokenAuthenticator>(this, 29));
    this.accessTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AccessTokenInterceptor>(this, 30));
    this.provideChuckerCollectorProvider = DoubleCheck.provider(new SwitchingProvider<ChuckerCollector>(this, 32));
    this.providesChuckerInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<ChuckerInterceptor>(this, 31));
    this.provideDomainsHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(this, 37));
    this.provideGsonConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<GsonConverterFactory>(this, 38));
    this.provideDomainsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 36));
    this.provideDomainsApiProvider = DoubleCheck.provider(new SwitchingProvider<DomainFrontingApi>(this, 35));
    this.faDomainsResponseProvider = DoubleCheck.provider(new SwitchingProvider<DomainProvider>(this, 34));
    this.gatewayDomainsInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<GatewayDomainInterceptor>(this, 33));
    this.provideHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(this, 26));
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 25));
    this.provideDialerApiProvider = DoubleCheck.provider(new SwitchingProvider<DialerApi>(this, 24));
    this.faRefreshTokenInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthStateManager>(this, 39));
    this.faDomainsInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<FaAuthDomainInterceptor>(this, 43));
    this.fusionAuthHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(this, 42));
    this.provideFusionAuthRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 41));
    this.provideFusionAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<FusionAuthApi>(this, 40));
    this.headRequestDomainsInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<FaWebPageInterceptor>(this, 47));
    this.headRequestHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(this, 46));
    this.provideHeadRequestRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 45));
    this.provideHeadRequestApiProvider = DoubleCheck.provider(new SwitchingProvider<HeadRequestApi>(this, 44));
    this.provideSessionTrackerProvider = DoubleCheck.provider(new SwitchingProvider<SessionTracker>(this, 48));
    this.provideVpnManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserSession>(this, 7));
    // The worker factory is cached once; each create() call still builds a new LocalPushWorker.
    this.localPushWorkerFactory =
        SingleCheck.provider(new SwitchingProvider<WorkerAssistedFactory<LocalPushWorker>>(this, 4));
    this.coroutinesDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<CoroutinesDispatcherProvider>(this, 50));
    this.assestHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(this, 53));
    this.providesAssestsRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 52));
    this.providesAssetsConfigApiProvider = DoubleCheck.provider(new SwitchingProvider<AssetsConfigApi>(this, 51));
    this.sessionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserProfileHandler>(this, 49));
    this.provideFirebaseFireStoreProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseFirestore>(this, 55));
    this.firestoreTokenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FirestoreTokenRepository>(this, 56));
    this.errorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ErrorRepository>(this, 57));
    this.feedBackRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FeedBackRepository>(this, 58));
    this.changePasswordRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChangePasswordRepository>(this, 59));
    this.notificationStateManagerProvider = DoubleCheck.provider(new SwitchingProvider<PushNotificationHandler>(this, 54));
    this.userExperimentsProvider = DoubleCheck.provider(new SwitchingProvider<UserExperiments>(this, 60));
    this.authHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(this, 63));
    this.provideAuthRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(this, 62));
    this.provideDialerAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(this, 61));
    this.switchServerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SwitchServerRepository>(this, 64));
    this.ipAddressRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressRemoteDataSource>(this, 67));
    this.ipAddressRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressRepository>(this, 66));
    this.ipAddressManagerProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressManager>(this, 65));
    this.deeplinkDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<DeeplinkManager>(this, 68));
    this.splitTunnelRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SplitTunnelRepository>(this, 69));
    this.portForwardingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PortForwardingRepository>(this, 70));
    this.otherDevicesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OtherDevicesRepository>(this, 71));
  }

  /**
   * Returns a new Builder; applicationContextModule must be set on it before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /** Builds the graph from the application context; the other modules hold no state. */
  public static final class Builder {
    /**
     * Null until applicationContextModule(...) is called. build() rejects it if it is still null.
     */
    private ApplicationContextModule applicationContextModule;

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on a null argument, so a null module fails at
      // this call rather than later in build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException naming ApplicationContextModule if the setter was never
      // called.
      Preconditions.checkBuilderRequirement(
          applicationContextModule, ApplicationContextModule.class);
      // Every other module is a new instance per build, so two components built from two Builders
      // share no module objects and no cached singletons.
      return new DaggerAppComponent(
          new SdkModule(),
          new ServiceModule(),
          applicationContextModule,
          new AuthModule(),
          new NetworkModule(),
          new RetrofitModule(),
          new FirebaseModule(),
          new SdkModule(),
          new SdkModule());
    }
  }

  /**
   * Returns a new GatewayRepository on each call; only the ContextHolder and DialerApi inside it
   * are cached singletons. Case 49 calls it when building UserProfileHandler.
   */
  public static GatewayRepository createGatewayRepository(DaggerAppComponent component) {
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder contextHolder = component.contextHolderProvider.get();
    DialerApi api = component.provideDialerApiProvider.get();
    GatewayRemoteDataSource source = new GatewayRemoteDataSource(context, contextHolder, api);
    return new GatewayRepository(source);
  }

  /**
   * Used by case 54 for PushNotificationHandler. Each call also builds a new FirestoreManager
   * through createAccountRepository, with that method's whole set of sub-repositories.
   */
  public static NotificationRepository createNotificationRepository(
      DaggerAppComponent component) {
    ApplicationContextModule contextModule = component.appContextModule;
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    Preconditions.checkNotNullFromProvides(context);
    // Resolving UserSession here builds the whole id 7 tree on the first call if nothing else has
    // done so yet.
    UserSession userSession = component.provideVpnManagerProvider.get();
    FirestoreManager firestoreManager = component.createAccountRepository();
    Context remoteContext = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    Preconditions.checkNotNullFromProvides(remoteContext);
    ContextHolder contextHolder = component.contextHolderProvider.get();
    DialerApi api = component.provideDialerApiProvider.get();
    NotificationRemoteDataSource source =
        new NotificationRemoteDataSource(remoteContext, contextHolder, api);
    return new NotificationRepository(context, userSession, firestoreManager, source);
  }

  /**
   * Same shape as createGatewayRepository: a new repository over a new remote source that shares
   * the cached ContextHolder and DialerApi. Case 49 calls it.
   */
  public static OVpnConfigurationRepository createOVpnConfigurationRepository(
      DaggerAppComponent component) {
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder contextHolder = component.contextHolderProvider.get();
    DialerApi api = component.provideDialerApiProvider.get();
    OVpnConfigurationRemoteDataSource source =
        new OVpnConfigurationRemoteDataSource(context, contextHolder, api);
    return new OVpnConfigurationRepository(source);
  }

  /**
   * Builds a new DialerHolder on each call. Case 7 calls it, so resolving UserSession also builds
   * the DialerApi chain 24, 25, 26 and that client's interceptors.
   */
  public static DialerHolder createVpnHelper(DaggerAppComponent component) {
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder contextHolder = component.contextHolderProvider.get();
    DialerApi api = component.provideDialerApiProvider.get();
    return new DialerHolder(context, contextHolder, api);
  }

  /**
   * The set of DisableFragmentGetContextFix flags: none is bound, so it is always empty.
   */
  @Override
  public final Set<Boolean> getEmptyFlagSet() {
    return Collections.emptySet();
  }

  @Override
  public final ComponentBuilder createComponentBuilder() {
    // Each call returns a new ComponentBuilder tied to this component, the same as
    // newComponentBuilder.
    return new ComponentBuilder(self);
  }

  /** Retrofit needs a base URL with a scheme that ends in a slash (the hosts are bare names). */
  public static String withTrailingSlash(String url) {
    return app.util.AppUtils.normalizeBaseUrl(url);
  }

  /**
   * Not cached: each call wraps a new PlainPreferences together with the cached store of id 2 and
   * Gson. getAccessTokenRepository calls it twice, and cases 7 and 39 call it once each, so these
   * callers hold distinct instances.
   */
  public final AccessTokenLocalDataSource accessTokenLocalDataSource() {
    return new AccessTokenLocalDataSource(
        createPlainPreferences(),
        provideEncryptedLocalStorageProvider.get(),
        provideGsonProvider.get());
  }

  /**
   * Not cached. Case 7 and injectApp each call this, so the AuthRepository inside UserSession and
   * App.authRepository are different objects built from the same singletons.
   */
  public final AuthRepository createAuthRepository() {
    ApplicationContextModule contextModule = appContextModule;
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    Preconditions.checkNotNullFromProvides(context);
    // The AuthStateManager of id 39 is resolved first. Its construction builds a new
    // AccessTokenLocalDataSource but does not touch the FusionAuth stack.
    AuthStateManager authStateManager = faRefreshTokenInterceptorProvider.get();
    Context remoteContext = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    Preconditions.checkNotNullFromProvides(remoteContext);
    ContextHolder contextHolder = contextHolderProvider.get();
    // First use builds FusionAuthApi (40), its Retrofit (41) and client (42), and therefore
    // TokenAuthenticator (29), AccessTokenInterceptor (30) and the domain interceptor (43).
    FusionAuthApi fusionAuthApi = provideFusionAuthApiProvider.get();
    // The remote and local sources each receive their own new PlainPreferences from separate
    // createPlainPreferences calls.
    PlainPreferences remotePreferences = createPlainPreferences();
    // The head-request API (44) brings in its 3-second client (46) and FaWebPageInterceptor (47),
    // which resolve DomainProvider (34).
    HeadRequestApi headRequestApi = provideHeadRequestApiProvider.get();
    AppState remoteStorage = providePersistenceStorageProvider.get();
    AuthRemoteDataSource remoteSource =
        new AuthRemoteDataSource(
            remoteContext,
            contextHolder,
            fusionAuthApi,
            remotePreferences,
            headRequestApi,
            remoteStorage);
    PlainPreferences localPreferences = createPlainPreferences();
    Gson gson = provideGsonProvider.get();
    AuthLocalDataSource localSource = new AuthLocalDataSource(localPreferences, gson);
    // The same cached DomainProvider that the gateway, FusionAuth and head-request interceptors
    // read, so all of them see one domain state.
    DomainProvider domainProvider = faDomainsResponseProvider.get();
    AppState persistenceStorage = providePersistenceStorageProvider.get();
    return new AuthRepository(
        context, authStateManager, remoteSource, localSource, domainProvider, persistenceStorage);
  }

  /**
   * Returns a new FirestoreManager on each call. Nine collaborators come from cached providers,
   * and six repositories (posture rules, user configuration, admin info, feature flags, device
   * activity, delete policy) are built new here over the shared ContextHolder and DialerApi.
   */
  public final FirestoreManager createAccountRepository() {
    FirebaseAuth auth = provideFirebaseAuthProvider.get();
    // The first resolution of id 55 registers an IdTokenListener on FirebaseAuth before it returns
    // Firestore.
    FirebaseFirestore firestore = provideFirebaseFireStoreProvider.get();
    FirestoreTokenRepository firestoreTokenRepository = firestoreTokenRepositoryProvider.get();
    UserSession userSession = provideVpnManagerProvider.get();
    CoroutinesDispatcherProvider dispatcherProvider = coroutinesDispatcherProvider.get();
    ErrorRepository errorRepository = errorRepositoryProvider.get();
    FeedBackRepository feedBackRepository = feedBackRepositoryProvider.get();
    EventTracker analyticsTracker = analyticsTrackerProvider.get();
    // ChangePasswordRepository (59) builds its own LoginRepository and DeviceHelper the first time
    // it is resolved.
    ChangePasswordRepository changePasswordRepository = changePasswordRepositoryProvider.get();
    ApplicationContextModule contextModule = appContextModule;
    Context postureContext = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    Preconditions.checkNotNullFromProvides(postureContext);
    ContextHolder postureContextHolder = contextHolderProvider.get();
    DialerApi postureApi = provideDialerApiProvider.get();
    PostureRulesRemoteDataSource postureSource =
        new PostureRulesRemoteDataSource(postureContext, postureContextHolder, postureApi);
    PostureRulesRepository postureRulesRepository = new PostureRulesRepository(postureSource);
    // One context is fetched here and reused by the five data sources that follow; the later
    // checks re-test that same reference.
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder configurationContextHolder = contextHolderProvider.get();
    DialerApi configurationApi = provideDialerApiProvider.get();
    UserConfigurationRemoteDataSource configurationSource =
        new UserConfigurationRemoteDataSource(context, configurationContextHolder, configurationApi);
    UserConfigurationRepository userConfigurationRepository =
        new UserConfigurationRepository(configurationSource);
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder adminInfoContextHolder = contextHolderProvider.get();
    DialerApi adminInfoApi = provideDialerApiProvider.get();
    AdminInfoRemoteDataSource adminInfoSource =
        new AdminInfoRemoteDataSource(context, adminInfoContextHolder, adminInfoApi);
    AdminInfoRepository adminInfoRepository = new AdminInfoRepository(adminInfoSource);
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder featureFlagContextHolder = contextHolderProvider.get();
    DialerApi featureFlagApi = provideDialerApiProvider.get();
    FeatureFlagRemoteDataSource featureFlagSource =
        new FeatureFlagRemoteDataSource(context, featureFlagContextHolder, featureFlagApi);
    FeatureFlagRepository featureFlagRepository = new FeatureFlagRepository(featureFlagSource);
    // DeviceActivityRepository is the only one of these six that also takes UserSession and
    // AppState.
    UserSession activityUserSession = provideVpnManagerProvider.get();
    AppState persistenceStorage = providePersistenceStorageProvider.get();
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder activityContextHolder = contextHolderProvider.get();
    DialerApi activityApi = provideDialerApiProvider.get();
    DeviceActivityRemoteDataSource activitySource =
        new DeviceActivityRemoteDataSource(context, activityContextHolder, activityApi);
    DeviceActivityRepository deviceActivityRepository =
        new DeviceActivityRepository(activityUserSession, persistenceStorage, activitySource);
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder deletePolicyContextHolder = contextHolderProvider.get();
    DialerApi deletePolicyApi = provideDialerApiProvider.get();
    DeletePolicyDedicatedVpsDataSource deletePolicySource =
        new DeletePolicyDedicatedVpsDataSource(context, deletePolicyContextHolder, deletePolicyApi);
    DeletePolicyDedicatedVpsRepository deletePolicyRepository =
        new DeletePolicyDedicatedVpsRepository(deletePolicySource);
    return new FirestoreManager(
        auth,
        firestore,
        firestoreTokenRepository,
        userSession,
        dispatcherProvider,
        errorRepository,
        feedBackRepository,
        analyticsTracker,
        changePasswordRepository,
        postureRulesRepository,
        userConfigurationRepository,
        adminInfoRepository,
        featureFlagRepository,
        deviceActivityRepository,
        deletePolicyRepository);
  }

  /**
   * Each call returns a new PlainPreferences over the application context. Callers that need the
   * one shared instance use providePlainLocalStorageProvider instead.
   */
  public final PlainPreferences createPlainPreferences() {
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule);
    Preconditions.checkNotNullFromProvides(context);
    return new PlainPreferences(context);
  }

  @Override
  public final UserSession getUserManager() {
    // Returns the cached UserSession. The first call anywhere triggers the full id 7 build
    // described at case 7.
    return provideVpnManagerProvider.get();
  }

  @Override
  public final EventTracker getTracker() {
    // Returns the same EventTracker instance as getAnalyticsTracker. For example, getTracker() ==
    // getAnalyticsTracker() holds once both have been called.
    return analyticsTrackerProvider.get();
  }

  @Override
  public final Atom getAtom() {
    return provideAtomProvider.get();
  }

  @Override
  public final AppState getApplicationState() {
    return providePersistenceStorageProvider.get();
  }

  @Override
  public final IpAddressManager getIpAddressManager() {
    // The first call builds the chain 65, 66, 11 and 67: IpAddressManager over
    // IpAddressRepository, which combines the cached local source and a remote source on
    // DialerApi.
    return ipAddressManagerProvider.get();
  }

  @Override
  public final CoroutinesDispatcherProvider getDispatcherProvider() {
    // Shares one CoroutinesDispatcherProvider (id 50) with getAppDispatcherProvider.
    return coroutinesDispatcherProvider.get();
  }

  @Override
  public final Gson getGson() {
    return provideGsonProvider.get();
  }

  @Override
  public final LocationRepository getLocationRepository() {
    return locationRepositoryProvider.get();
  }

  @Override
  public final NotificationHelper2 getNotificationHelper() {
    // Returns the cached NotificationHelper2 of id 5. Building it first resolves
    // NotificationManager (id 6).
    return provideNotificationHelperProvider.get();
  }

  @Override
  public final ConnectionSettings getConnectionSettings() {
    return connectionSettingsProvider.get();
  }

  @Override
  public final SwitchServerRepository getSwitchServerRepository() {
    return switchServerRepositoryProvider.get();
  }

  @Override
  public final PushNotificationHandler getNotificationStateManager() {
    return notificationStateManagerProvider.get();
  }

  @Override
  public final ComponentBuilder newComponentBuilder() {
    return new ComponentBuilder(self);
  }

  /**
   * Not cached. Cases 29, 30 and 49 and injectApp each call it, so several distinct
   * AccessTokenRepository objects exist, each built over the same cached AuthApi, ContextHolder,
   * AppState and Gson.
   */
  @Override
  public final AccessTokenRepository getAccessTokenRepository() {
    ApplicationContextModule contextModule = appContextModule;
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    Preconditions.checkNotNullFromProvides(context);
    // The repository and its remote source each get a separate AccessTokenLocalDataSource, backed
    // by different PlainPreferences objects but the same store of id 2.
    AccessTokenLocalDataSource localSource = accessTokenLocalDataSource();
    Context remoteContext = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
    Preconditions.checkNotNullFromProvides(remoteContext);
    ContextHolder contextHolder = contextHolderProvider.get();
    // AuthApi comes from the auth client of id 63, which has no authenticator and no access-token
    // interceptor. That keeps this method from depending on TokenAuthenticator, which itself calls
    // this method.
    AuthApi api = provideDialerAuthApiProvider.get();
    AccessTokenLocalDataSource remoteLocalSource = accessTokenLocalDataSource();
    AppState persistenceStorage = providePersistenceStorageProvider.get();
    AccessTokenRemoteDataSource remoteSource =
        new AccessTokenRemoteDataSource(
            remoteContext, contextHolder, api, remoteLocalSource, persistenceStorage);
    PlainPreferences preferences = createPlainPreferences();
    Gson gson = provideGsonProvider.get();
    AuthLocalDataSource authLocalSource = new AuthLocalDataSource(preferences, gson);
    return new AccessTokenRepository(context, localSource, remoteSource, authLocalSource);
  }

  @Override
  public final void injectApp(App app) {
    // Fields are filled in this order, so the AppState and LocalizedStrings singletons exist
    // before the worker factory and the heavier bindings are built.
    app.applicationState = providePersistenceStorageProvider.get();
    app.settingsRepository = localizedStringsProvider.get();
    // The key string must equal LocalPushWorker's fully qualified name,
    // com.valtavo.worker.LocalPushWorker. It is the only entry in the worker factory map.
    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>
        workerFactories =
            Collections.singletonMap(
                "com.valtavo.worker.LocalPushWorker", (javax.inject.Provider) localPushWorkerFactory);
    // Wraps the map in the worker factory App exposes. For a worker class name that is not a key
    // of the map, that factory returns null instead of creating a worker.
    app.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories);
    // App.appHelper receives the SessionTrackerImpl of id 48, typed as SessionTracker.
    app.appHelper = provideSessionTrackerProvider.get();
    app.domainProvider = faDomainsResponseProvider.get();
    // Resolving UserSession here forces the id 7 tree to be built during App injection if it does
    // not exist yet.
    UserSession userSession = provideVpnManagerProvider.get();
    // Both repositories are newly built and are not the instances held inside UserSession or the
    // interceptors.
    app.authRepository = createAuthRepository();
    app.accessTokenRepository = getAccessTokenRepository();
  }

  @Override
  public final DeviceHelper getDeviceHelper() {
    // Each call returns a new DeviceHelper over the application context; case 59 uses it.
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule);
    Preconditions.checkNotNullFromProvides(context);
    return new DeviceHelper(context);
  }

  @Override
  public final CoroutinesDispatcherProvider getAppDispatcherProvider() {
    return coroutinesDispatcherProvider.get();
  }

  @Override
  public final EventTracker getAnalyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  @Override
  public final void injectAppUpdateReceiver(AppUpdateBroadReceiver appUpdateBroadReceiver) {
    // Only the AppState singleton is injected into this receiver.
    appUpdateBroadReceiver.persistenceStorage = providePersistenceStorageProvider.get();
  }

  @Override
  public final LoginRepository getLoginRepository() {
    // Each call returns a new LoginRepository over a new LoginRemoteDataSource. Cases 49 and 59
    // call it separately, so they hold different instances.
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appContextModule);
    Preconditions.checkNotNullFromProvides(context);
    ContextHolder contextHolder = contextHolderProvider.get();
    DialerApi api = provideDialerApiProvider.get();
    LoginRemoteDataSource source = new LoginRemoteDataSource(context, contextHolder, api);
    return new LoginRepository(source);
  }

  @Override
  public final void onStartup() {}

  @Override
  public final UserExperiments getUserExperiments() {
    // Built by case 60, which creates its SpeedTestExperimentRepository and ExperimentDataSource
    // once, inside the cached UserExperiments.
    return userExperimentsProvider.get();
  }

  @Override
  public final UserProfileHandler getSessionRepository() {
    return sessionRepositoryProvider.get();
  }

  @Override
  public final void onShutdown() {}

  @Override
  public final void injectBootReceiver(BootReceiver bootReceiver) {
    // Resolving Atom first builds the Atom singleton and its chain (ids 16 to 20) if no earlier
    // call did, before any receiver field is set.
    Atom atom = provideAtomProvider.get();
    bootReceiver.persistenceStorage = providePersistenceStorageProvider.get();
    // The receiver gets the store of id 2, not the plain store of id 14.
    bootReceiver.keyValueStorage = provideEncryptedLocalStorageProvider.get();
    bootReceiver.userManager = provideVpnManagerProvider.get();
    bootReceiver.analyticsTracker = analyticsTrackerProvider.get();
  }

  @Override
  public final NotificationHelper2 getVpnStateStore() {
    // Returns the same NotificationHelper2 instance as getNotificationHelper.
    return provideNotificationHelperProvider.get();
  }

  /** Creates each binding on demand, selected by its id. */
  public static final class SwitchingProvider<T> implements Provider<T> {

    /**
     * Read at get() time, not at construction, so a SwitchingProvider may be created before the
     * fields it reads are assigned.
     */
    public final DaggerAppComponent component;

    /**
     * Must match a case label in get(); an unknown id fails only when get() runs.
     */
    public final int id;

    /**
     * Stores its arguments and checks nothing. For example, new SwitchingProvider<>(this, 72)
     * constructs without error and throws only on its first get().
     */
    public SwitchingProvider(DaggerAppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @Override
    public final T get() {
      // Each case builds one binding and casts it to T unchecked. A field typed with the wrong T
      // for its id would fail with ClassCastException at the caller, not here.
      switch (id) {
        case 0:
          {
            SdkModule module = component.sdkModule3;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // AppState needs Gson (1) and the store of id 2 first, so resolving id 0 also builds
            // those two if they do not exist yet.
            return (T)
                AppModule.providePersistenceStorage(
                    module,
                    context,
                    component.provideGsonProvider.get(),
                    component.provideEncryptedLocalStorageProvider.get());
          }
        case 1:
          return (T) AppModule.provideGson(component.networkModule);
        case 2:
          {
            SdkModule module = component.sdkModule3;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // AppModule.provideStorage returns the KeyValueStore that injectBootReceiver,
            // AccessTokenLocalDataSource, UserSession and DomainProvider read.
            return (T) AppModule.provideStorage(module, context);
          }
        case 3:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // Its PlainPreferences is a new object, held for as long as the cached
            // LocalizedStrings lives.
            PlainPreferences preferences = component.createPlainPreferences();
            return (T) new LocalizedStrings(context, preferences);
          }
        case 4:
          // The factory itself holds no dependencies. Each create() reads four providers at call
          // time, so every LocalPushWorker gets the same NotificationHelper2, UserSession,
          // EventTracker and Gson singletons, plus the Context and WorkerParameters WorkManager
          // supplies.
          return (T)
              new WorkerAssistedFactory<LocalPushWorker>() {
                @Override
                public final LocalPushWorker create(Context context, WorkerParameters parameters) {
                  DaggerAppComponent owner = SwitchingProvider.this.component;
                  return new LocalPushWorker(
                      context,
                      parameters,
                      owner.provideNotificationHelperProvider.get(),
                      owner.provideVpnManagerProvider.get(),
                      owner.analyticsTrackerProvider.get(),
                      owner.provideGsonProvider.get());
                }
              };
        case 5:
          {
            SdkModule module = component.sdkModule2;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // NotificationHelper2 depends on NotificationManager, so the first resolution of id 5
            // also resolves id 6.
            return (T)
                AppModule.provideNotificationHelper(
                    module, context, component.provideNotificationManagerProvider.get());
          }
        case 6:
          {
            SdkModule module = component.sdkModule2;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            return (T) AppModule.provideNotificationManager(module, context);
          }
        case 7:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // Dependencies resolve in this order. The first get() builds store 2, Gson 1,
            // EventTracker 8, Atom 16, LocationRepository 21, AppState 0 and FirebaseAuth 22
            // before the uncached helpers below run.
            KeyValueStore encryptedStorage = component.provideEncryptedLocalStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            Atom atom = component.provideAtomProvider.get();
            LocationRepository locationRepository = component.locationRepositoryProvider.get();
            // RatingHelper is built here with no arguments and is not exposed by any other field.
            RatingHelper ratingHelper = new RatingHelper();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            FirebaseAuth auth = component.provideFirebaseAuthProvider.get();
            DialerHolder dialerHolder = DaggerAppComponent.createVpnHelper(component);
            // A new AuthRepository built for this UserSession; App.authRepository is a separate
            // one.
            AuthRepository authRepository = component.createAuthRepository();
            SessionTracker sessionTracker = component.provideSessionTrackerProvider.get();
            // This AccessTokenLocalDataSource is a new object, separate from those inside
            // AccessTokenRepository and AuthStateManager.
            AccessTokenLocalDataSource accessTokenSource = component.accessTokenLocalDataSource();
            return (T)
                new UserSession(
                    context,
                    encryptedStorage,
                    gson,
                    analyticsTracker,
                    atom,
                    locationRepository,
                    ratingHelper,
                    persistenceStorage,
                    auth,
                    dialerHolder,
                    authRepository,
                    sessionTracker,
                    accessTokenSource);
          }
        case 8:
          {
            // The sink of id 9 needs MixpanelConfig (10), IpAddressLocalDataSource (11) and
            // AnalyticsSettings (12), so the first EventTracker also builds those three.
            AnalyticsEventSink analyticsManager = component.provideAnalyticsManagerProvider.get();
            // ConnectionSettings (13) needs the plain store (14) and AppState (0).
            ConnectionSettings connectionSettings = component.connectionSettingsProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            SpeedTestConfig speedTestConfig = component.speedTestConfigProvider.get();
            Gson gson = component.provideGsonProvider.get();
            return (T)
                new EventTracker(
                    analyticsManager, connectionSettings, persistenceStorage, speedTestConfig, gson);
          }
        case 9:
          {
            ServiceModule module = component.serviceModule;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            return (T)
                AppModule.provideAnalyticsManager(
                    module,
                    context,
                    component.userConfigurationCacheProvider.get(),
                    component.ipAddressLocalDataSourceProvider.get(),
                    component.provideAnalyticsSettingsProvider.get());
          }
        case 10:
          {
            ServiceModule module = component.serviceModule;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // Id 10 is typed MixpanelConfig although the call is AppModule.provideAppInfo; the
            // field userConfigurationCacheProvider holds it.
            return (T) AppModule.provideAppInfo(module, context);
          }
        case 11:
          {
            PlainPreferences preferences = component.createPlainPreferences();
            // Cached once; the analytics sink (9) and IpAddressRepository (66) share this one
            // instance.
            return (T) new IpAddressLocalDataSource(preferences);
          }
        case 12:
          return (T) AppModule.provideAnalyticsSettings(component.serviceModule);
        case 13:
          {
            KeyValueStore plainStorage = component.providePlainLocalStorageProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            // ConnectionSettings reads the plain store of id 14, not the store of id 2.
            return (T) new ConnectionSettings(plainStorage, persistenceStorage, gson);
          }
        case 14:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            return (T) new PlainPreferences(context);
          }
        case 15:
          {
            Gson gson = component.provideGsonProvider.get();
            return (T) new SpeedTestConfig(gson);
          }
        case 16:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // AtomManager (17) is built before AtomDataManager (20), and 20 itself reuses 17 from
            // its cache, so both hold one AtomManager.
            AtomManager atomManager = component.provideAtomManagerProvider.get();
            AtomDataManager atomDataManager = component.atomDataManagerProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            return (T)
                new Atom(context, atomManager, atomDataManager, persistenceStorage, analyticsTracker);
          }
        case 17:
          {
            AuthModule module = component.authModule;
            // Contexts.getApplication turns the application context into the Application that
            // AtomManager takes.
            Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule));
            Preconditions.checkNotNullFromProvides(application);
            return (T)
                AppModule.provideAtomManager(
                    module,
                    application,
                    component.provideGsonProvider.get(),
                    component.provideEncryptedLocalStorageProvider.get(),
                    component.provideAtomConfigurationProvider.get());
          }
        case 18:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            AtomNotification notification = component.provideAtomNotificationProvider.get();
            // The value from ServerConfig.atomSecret is cast to String; a value of any other type
            // throws ClassCastException here.
            String secretKey = (String) ServerConfig.atomSecret.getValue();
            AtomConfiguration.Builder builder =
                new AtomConfiguration.Builder(secretKey).setNotification(notification);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            String appName;
            // A label given as a literal string leaves labelRes at 0 and fills nonLocalizedLabel,
            // while a label from a resource has a nonzero labelRes. The manifest must set one of
            // the two, since with neither, nonLocalizedLabel is null and toString() throws.
            if (labelRes == 0) {
              appName = applicationInfo.nonLocalizedLabel.toString();
            } else {
              appName = context.getString(labelRes);
            }
            AtomConfiguration configuration =
                builder.setVpnInterfaceName(appName).persistVPNDetails(true).build();
            Preconditions.checkNotNullFromProvides(configuration);
            return (T) configuration;
          }
        case 19:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            String appName;
            // Same label rule as case 18: a literal label is used as is, and a resource label is
            // looked up with getString.
            if (labelRes == 0) {
              appName = applicationInfo.nonLocalizedLabel.toString();
            } else {
              appName = context.getString(labelRes);
            }
            String message =
                context.getString(com.valtavo.android.pureb2b.R.string.msg_you_are_secured);
            // The numeric arguments are passed exactly as written; only the app name and the
            // localized message are computed at run time.
            AtomNotification notification =
                new AtomNotification.Builder(99999, appName, message, 2131231009, -1).build();
            Preconditions.checkNotNullFromProvides(notification);
            return (T) notification;
          }
        case 20:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            AtomManager atomManager = component.provideAtomManagerProvider.get();
            // AtomDataManager needs EventTracker, and EventTracker does not need Atom, so
            // resolving 20 inside case 16 does not recurse back into 16.
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            return (T)
                new AtomDataManager(context, atomManager, analyticsTracker, persistenceStorage);
          }
        case 21:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            AtomDataManager atomDataManager = component.atomDataManagerProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            // LocationRepository takes both Atom (16) and its AtomDataManager (20); both come from
            // their caches, so it shares the instances Atom holds.
            Atom atom = component.provideAtomProvider.get();
            return (T) new LocationRepository(context, atomDataManager, persistenceStorage, atom);
          }
        case 22:
          {
            // FirebaseAuth.getInstance returns the instance for the default FirebaseApp and throws
            // IllegalStateException if that app has not been initialized.
            FirebaseAuth instance = FirebaseAuth.getInstance();
            return (T) instance;
          }
        case 23:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            return (T) new ContextHolder(context);
          }
        case 24:
          {
            Retrofit retrofit = component.provideRetrofitProvider.get();
            // Retrofit.create returns a dynamic proxy for the interface; each call on it becomes a
            // request through the client of id 26.
            Object api = retrofit.create(DialerApi.class);
            return (T) api;
          }
        case 25:
          {
            OkHttpClient client = component.provideHttpClientProvider.get();
            GsonConverterFactory converterFactory = component.provideGsonConverterFactoryProvider.get();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);
            builder.addConverterFactory(converterFactory);
            // Retrofit rejects a base URL whose path does not end in a slash with
            // IllegalArgumentException. This value is not passed through withTrailingSlash, so
            // ServerConfig.prodGatewayUrl must already end with one.
            builder.baseUrl((String) ServerConfig.prodGatewayUrl.getValue());
            return (T) builder.build();
          }
        case 26:
          {
            HttpLoggingInterceptor loggingInterceptor = component.provideHttpLoggingInterceptorProvider.get();
            Interceptor mockInterceptor = component.mockInterceptorProvider.get();
            TokenAuthenticator accessTokenAuthenticator =
                component.accessTokenAuthenticatorProvider.get();
            AccessTokenInterceptor accessTokenInterceptor =
                component.accessTokenInterceptorProvider.get();
            ChuckerInterceptor chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            GatewayDomainInterceptor gatewayDomainsInterceptor =
                component.gatewayDomainsInterceptorProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            ErrorReportingInterceptor errorReportingInterceptor =
                new ErrorReportingInterceptor(analyticsTracker);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp calls the authenticator when a response comes back 401. It retries with the
            // request the authenticator returns, or gives up when that is null.
            builder.authenticator(accessTokenAuthenticator);
            // Application interceptors run in the order they are added. A request passes the
            // gateway domain interceptor first, then the access-token and error-reporting
            // interceptors, and reaches the logging one last.
            builder.addInterceptor(gatewayDomainsInterceptor);
            builder.addInterceptor(accessTokenInterceptor);
            builder.addInterceptor(errorReportingInterceptor);
            builder.addInterceptor(loggingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            // pingInterval affects only HTTP/2 and web socket connections, which OkHttp pings
            // every second and closes if a ping goes unanswered.
            builder.pingInterval(1L, unit);
            // Connect and read limits of 40 seconds each; for example, a response that sends no
            // bytes for 40 seconds fails that call with a timeout.
            builder.connectTimeout(40L, unit);
            builder.readTimeout(40L, unit);
            return (T) builder.build();
          }
        case 27:
          {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level.NONE makes the shared interceptor pass traffic through without logging.
            // Clients 26, 37, 42 and 63 all add this one instance.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            return (T) loggingInterceptor;
          }
        case 28:
          return (T) new MockInterceptor();
        case 29:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // This AccessTokenRepository is built only for the authenticator; case 30 builds
            // another for the interceptor.
            AccessTokenRepository repository = component.getAccessTokenRepository();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            return (T) new TokenAuthenticator(context, repository, analyticsTracker);
          }
        case 30:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            AccessTokenRepository repository = component.getAccessTokenRepository();
            return (T) new AccessTokenInterceptor(context, repository);
          }
        case 31:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            ChuckerCollector chuckerCollector = component.provideChuckerCollectorProvider.get();
            return (T)
                new ChuckerInterceptor.Builder(context)
                    .collector(chuckerCollector)
                    .redactHeaders("Authorization", "Token")
                    .build();
          }
        case 32:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            return (T) new ChuckerCollector(context);
          }
        case 33:
          {
            DomainProvider domainProvider = component.faDomainsResponseProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            // Reads the same cached DomainProvider as the FusionAuth and head-request
            // interceptors, so a domain change made through it reaches all three.
            return (T) new GatewayDomainInterceptor(domainProvider, persistenceStorage);
          }
        case 34:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            KeyValueStore encryptedStorage = component.provideEncryptedLocalStorageProvider.get();
            // DomainProvider calls DomainFrontingApi through client 37, which carries none of the
            // domain interceptors. Those interceptors all need this DomainProvider, so adding one
            // to client 37 would make id 34 depend on itself.
            DomainFrontingApi api = component.provideDomainsApiProvider.get();
            ContextHolder contextHolder = component.contextHolderProvider.get();
            Gson gson = component.provideGsonProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            return (T)
                new DomainProvider(
                    context, encryptedStorage, api, contextHolder, gson, persistenceStorage);
          }
        case 35:
          {
            Retrofit retrofit = component.provideDomainsRetrofitProvider.get();
            Object api = retrofit.create(DomainFrontingApi.class);
            return (T) api;
          }
        case 36:
          {
            OkHttpClient client = component.provideDomainsHttpClientProvider.get();
            GsonConverterFactory converterFactory = component.provideGsonConverterFactoryProvider.get();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);
            builder.addConverterFactory(converterFactory);
            // The same configured base URL as case 52; the two Retrofits differ only in their
            // clients, 37 here and 53 there.
            builder.baseUrl((String) ServerConfig.assetsBaseUrl.getValue());
            return (T) builder.build();
          }
        case 37:
          {
            HttpLoggingInterceptor loggingInterceptor = component.provideHttpLoggingInterceptorProvider.get();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only the logging interceptor and 40-second limits, with no authenticator or token
            // header.
            builder.addInterceptor(loggingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(40L, unit);
            builder.readTimeout(40L, unit);
            return (T) builder.build();
          }
        case 38:
          {
            Gson gson = component.provideGsonProvider.get();
            // One converter factory over the shared Gson is reused by all six Retrofit instances.
            return (T) GsonConverterFactory.create(gson);
          }
        case 39:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            AccessTokenLocalDataSource source = component.accessTokenLocalDataSource();
            PlainPreferences preferences = component.createPlainPreferences();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            // AuthStateManager takes a new AccessTokenLocalDataSource and PlainPreferences, plus
            // the cached AppState.
            return (T) new AuthStateManager(context, source, preferences, persistenceStorage);
          }
        case 40:
          {
            Retrofit retrofit = component.provideFusionAuthRetrofitProvider.get();
            Object api = retrofit.create(FusionAuthApi.class);
            return (T) api;
          }
        case 41:
          {
            OkHttpClient client = component.fusionAuthHttpClientProvider.get();
            GsonConverterFactory converterFactory = component.provideGsonConverterFactoryProvider.get();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);
            builder.addConverterFactory(converterFactory);
            builder.baseUrl(withTrailingSlash((String) ServerConfig.loginHost.getValue()));
            return (T) builder.build();
          }
        case 42:
          {
            Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule));
            HttpLoggingInterceptor loggingInterceptor = component.provideHttpLoggingInterceptorProvider.get();
            Interceptor mockInterceptor = component.mockInterceptorProvider.get();
            TokenAuthenticator accessTokenAuthenticator =
                component.accessTokenAuthenticatorProvider.get();
            AccessTokenInterceptor accessTokenInterceptor =
                component.accessTokenInterceptorProvider.get();
            ChuckerInterceptor chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            FaAuthDomainInterceptor faDomainsInterceptor =
                component.faDomainsInterceptorProvider.get();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Like client 26 it has the authenticator and the access-token interceptor, but it
            // routes through FaAuthDomainInterceptor (43) and has no error-reporting interceptor
            // and no ping interval.
            builder.authenticator(accessTokenAuthenticator);
            builder.addInterceptor(faDomainsInterceptor);
            builder.addInterceptor(accessTokenInterceptor);
            builder.addInterceptor(loggingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(40L, unit);
            builder.readTimeout(40L, unit);
            return (T) builder.build();
          }
        case 43:
          {
            DomainProvider domainProvider = component.faDomainsResponseProvider.get();
            // Reads the cached DomainProvider; clients 42 and 63 share this one interceptor
            // instance.
            return (T) new FaAuthDomainInterceptor(domainProvider);
          }
        case 44:
          {
            Retrofit retrofit = component.provideHeadRequestRetrofitProvider.get();
            Object api = retrofit.create(HeadRequestApi.class);
            return (T) api;
          }
        case 45:
          {
            OkHttpClient client = component.headRequestHttpClientProvider.get();
            GsonConverterFactory converterFactory = component.provideGsonConverterFactoryProvider.get();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);
            builder.addConverterFactory(converterFactory);
            // Cases 41, 45 and 62 all pass loginHost through withTrailingSlash. The three APIs
            // share one base URL and differ only in the client and interceptors behind them.
            builder.baseUrl(withTrailingSlash((String) ServerConfig.loginHost.getValue()));
            return (T) builder.build();
          }
        case 46:
          {
            FaWebPageInterceptor headRequestDomainsInterceptor =
                component.headRequestDomainsInterceptorProvider.get();
            ChuckerInterceptor chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Its only interceptor rewrites requests through FaWebPageInterceptor; the
            // head-request API carries no token handling.
            builder.addInterceptor(headRequestDomainsInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            // Three-second connect and read limits, so a host that does not answer within 3
            // seconds fails the call quickly instead of waiting 40 seconds.
            builder.connectTimeout(3L, unit);
            builder.readTimeout(3L, unit);
            return (T) builder.build();
          }
        case 47:
          {
            DomainProvider domainProvider = component.faDomainsResponseProvider.get();
            // A separate interceptor type from case 43, over the same DomainProvider.
            return (T) new FaWebPageInterceptor(domainProvider);
          }
        case 48:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            // Binds SessionTrackerImpl to the SessionTracker type; App.appHelper and UserSession
            // both receive this one instance.
            return (T) new SessionTrackerImpl(context, analyticsTracker, persistenceStorage);
          }
        case 49:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            // LoginRepository, GatewayRepository and OVpnConfigurationRepository are each built
            // new for this handler.
            LoginRepository loginRepository = component.getLoginRepository();
            GatewayRepository gatewayRepository =
                DaggerAppComponent.createGatewayRepository(component);
            OVpnConfigurationRepository configurationRepository =
                DaggerAppComponent.createOVpnConfigurationRepository(component);
            UserSession userSession = component.provideVpnManagerProvider.get();
            CoroutinesDispatcherProvider dispatcherProvider =
                component.coroutinesDispatcherProvider.get();
            Context profileContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(profileContext);
            ContextHolder profileContextHolder = component.contextHolderProvider.get();
            FusionAuthApi fusionAuthApi = component.provideFusionAuthApiProvider.get();
            FusionAuthProfileDataSource profileSource =
                new FusionAuthProfileDataSource(profileContext, profileContextHolder, fusionAuthApi);
            FusionAuthProfileRepository profileRepository =
                new FusionAuthProfileRepository(profileSource);
            // Another new AccessTokenRepository, separate from the ones in the interceptors and in
            // App.
            AccessTokenRepository accessTokenRepository = component.getAccessTokenRepository();
            Context assetsContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(assetsContext);
            ContextHolder assetsContextHolder = component.contextHolderProvider.get();
            // The first use builds AssetsConfigApi (51), its Retrofit (52) and the 3-second client
            // with no interceptors (53).
            AssetsConfigApi assetsConfigApi = component.providesAssetsConfigApiProvider.get();
            AssetsConfigRemoteDataSource assetsSource =
                new AssetsConfigRemoteDataSource(assetsContext, assetsContextHolder, assetsConfigApi);
            AssetsConfigRepository assetsRepository = new AssetsConfigRepository(assetsSource);
            return (T)
                new UserProfileHandler(
                    context,
                    loginRepository,
                    gatewayRepository,
                    configurationRepository,
                    userSession,
                    dispatcherProvider,
                    profileRepository,
                    accessTokenRepository,
                    assetsRepository);
          }
        case 50:
          // No dependencies; one instance serves every caller through the cache.
          return (T) new CoroutinesDispatcherProvider();
        case 51:
          {
            Retrofit retrofit = component.providesAssestsRetrofitProvider.get();
            Object api = retrofit.create(AssetsConfigApi.class);
            return (T) api;
          }
        case 52:
          {
            OkHttpClient client = component.assestHttpClientProvider.get();
            GsonConverterFactory converterFactory = component.provideGsonConverterFactoryProvider.get();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);
            builder.addConverterFactory(converterFactory);
            builder.baseUrl((String) ServerConfig.assetsBaseUrl.getValue());
            return (T) builder.build();
          }
        case 53:
          {
            ChuckerInterceptor chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            // The assets client has no interceptors at all and the same 3-second limits as the
            // head-request client. Its base URL in case 52 is assetsBaseUrl, the same one the
            // domains client uses.
            builder.connectTimeout(3L, unit);
            builder.readTimeout(3L, unit);
            return (T) builder.build();
          }
        case 54:
          {
            NotificationRepository repository =
                DaggerAppComponent.createNotificationRepository(component);
            UserSession userSession = component.provideVpnManagerProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            CoroutinesDispatcherProvider dispatcherProvider =
                component.coroutinesDispatcherProvider.get();
            return (T)
                new PushNotificationHandler(
                    repository, userSession, analyticsTracker, dispatcherProvider);
          }
        case 55:
          {
            FirebaseAuth auth = component.provideFirebaseAuthProvider.get();
            AppLogger.log("FirebaseModule", "addIdTokenListener: registered ");
            // DoubleCheck runs this case once per component, so the listener is registered once; a
            // second registration would happen only if the case threw before caching.
            IdTokenListener listener = new IdTokenListener();
            auth.addIdTokenListener(listener);
            // The default FirebaseFirestore is created once per FirebaseApp and returned for every
            // later lookup.
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            return (T) firestore;
          }
        case 56:
          {
            KeyValueStore plainStorage = component.providePlainLocalStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            // The local source stores its tokens in the plain store of id 14 as Gson data; the
            // remote source goes through DialerApi.
            FirestoreTokenLocalDataSource localSource =
                new FirestoreTokenLocalDataSource(plainStorage, gson);
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            FirestoreTokenRemoteDataSource remoteSource =
                new FirestoreTokenRemoteDataSource(context, contextHolder, api);
            return (T) new FirestoreTokenRepository(localSource, remoteSource);
          }
        case 57:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            KeyValueStore plainStorage = component.providePlainLocalStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            // Errors are kept through the plain store of id 14 and Gson, with no network source.
            ErrorLocalDataSource source = new ErrorLocalDataSource(context, plainStorage, gson);
            return (T) new ErrorRepository(source);
          }
        case 58:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            KeyValueStore plainStorage = component.providePlainLocalStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            // Same local-only shape as case 57, over the same plain store and Gson.
            FeedBackLocalDataSource source = new FeedBackLocalDataSource(context, plainStorage, gson);
            return (T) new FeedBackRepository(source);
          }
        case 59:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            CoroutinesDispatcherProvider dispatcherProvider =
                component.coroutinesDispatcherProvider.get();
            // Builds its own LoginRepository and DeviceHelper, separate from the ones case 49 and
            // getDeviceHelper return elsewhere.
            LoginRepository loginRepository = component.getLoginRepository();
            UserSession userSession = component.provideVpnManagerProvider.get();
            DeviceHelper deviceHelper = component.getDeviceHelper();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            return (T)
                new ChangePasswordRepository(
                    context,
                    dispatcherProvider,
                    loginRepository,
                    userSession,
                    deviceHelper,
                    analyticsTracker);
          }
        case 60:
          {
            UserSession userSession = component.provideVpnManagerProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            ApplicationContextModule contextModule = component.appContextModule;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
            Preconditions.checkNotNullFromProvides(context);
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            Context remoteContext = ApplicationContextModule_ProvideContextFactory.provideContext(contextModule);
            Preconditions.checkNotNullFromProvides(remoteContext);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            // The experiment source gets the second context lookup; the speed test repository
            // combines it with AppState, and both live inside the cached UserExperiments.
            ExperimentDataSource source = new ExperimentDataSource(remoteContext, contextHolder, api);
            SpeedTestExperimentRepository repository =
                new SpeedTestExperimentRepository(context, persistenceStorage, source);
            CoroutinesDispatcherProvider dispatcherProvider =
                component.coroutinesDispatcherProvider.get();
            return (T)
                new UserExperiments(userSession, analyticsTracker, repository, dispatcherProvider);
          }
        case 61:
          {
            Retrofit retrofit = component.provideAuthRetrofitProvider.get();
            Object api = retrofit.create(AuthApi.class);
            return (T) api;
          }
        case 62:
          {
            OkHttpClient client = component.authHttpClientProvider.get();
            GsonConverterFactory converterFactory = component.provideGsonConverterFactoryProvider.get();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(client);
            builder.addConverterFactory(converterFactory);
            builder.baseUrl(withTrailingSlash((String) ServerConfig.loginHost.getValue()));
            return (T) builder.build();
          }
        case 63:
          {
            Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule));
            HttpLoggingInterceptor loggingInterceptor = component.provideHttpLoggingInterceptorProvider.get();
            Interceptor mockInterceptor = component.mockInterceptorProvider.get();
            ChuckerInterceptor chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            FaAuthDomainInterceptor faDomainsInterceptor =
                component.faDomainsInterceptorProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            ErrorReportingInterceptor errorReportingInterceptor =
                new ErrorReportingInterceptor(analyticsTracker);
            // There is no authenticator or access-token interceptor here. TokenAuthenticator (29)
            // builds an AccessTokenRepository whose AuthApi comes from this client, so adding
            // either one would make id 63 depend on itself.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Order: domain rewrite, then logging, then error reporting, which is the reverse of
            // client 26's relative order for the last two.
            builder.addInterceptor(faDomainsInterceptor);
            builder.addInterceptor(loggingInterceptor);
            builder.addInterceptor(errorReportingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(40L, unit);
            builder.readTimeout(40L, unit);
            return (T) builder.build();
          }
        case 64:
          // No dependencies; the cache keeps one instance for getSwitchServerRepository.
          return (T) new SwitchServerRepository();
        case 65:
          {
            IpAddressRepository repository = component.ipAddressRepositoryProvider.get();
            CoroutinesDispatcherProvider dispatcherProvider =
                component.coroutinesDispatcherProvider.get();
            return (T) new IpAddressManager(repository, dispatcherProvider);
          }
        case 66:
          {
            // The local source is the same cached instance the analytics sink uses; the remote
            // source (67) is cached separately.
            IpAddressLocalDataSource localSource = component.ipAddressLocalDataSourceProvider.get();
            IpAddressRemoteDataSource remoteSource =
                component.ipAddressRemoteDataSourceProvider.get();
            return (T) new IpAddressRepository(localSource, remoteSource);
          }
        case 67:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            // Built over the cached ContextHolder and DialerApi; cached itself, unlike the other
            // DialerApi data sources, which the create methods build new.
            return (T) new IpAddressRemoteDataSource(context, contextHolder, api);
          }
        case 68:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            UserSession userSession = component.provideVpnManagerProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            Atom atom = component.provideAtomProvider.get();
            LocationRepository locationRepository = component.locationRepositoryProvider.get();
            return (T)
                new DeeplinkManager(
                    context, userSession, persistenceStorage, atom, locationRepository);
          }
        case 69:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            // Takes only the context and AppState; no network source is involved.
            return (T) new SplitTunnelRepository(context, persistenceStorage);
          }
        case 70:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            // A new data source over the shared DialerApi, held for the life of the cached
            // repository.
            PortForwardingDataSource source = new PortForwardingDataSource(context, contextHolder, api);
            return (T) new PortForwardingRepository(source);
          }
        case 71:
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(context);
            PlainPreferences preferences = component.createPlainPreferences();
            Gson gson = component.provideGsonProvider.get();
            OtherDevicesLocalDataSource localSource =
                new OtherDevicesLocalDataSource(context, preferences, gson);
            Context remoteContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule);
            Preconditions.checkNotNullFromProvides(remoteContext);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            OtherDeviceRemoteDataSource remoteSource =
                new OtherDeviceRemoteDataSource(remoteContext, contextHolder, api);
            return (T) new OtherDevicesRepository(localSource, remoteSource);
          }
        default:
          {
            int unknownId = id;
            // Reached only for an id with no case above, and only on that provider's first get().
            // The AssertionError carries the id, for example 72.
            throw new AssertionError(unknownId);
          }
      }
    }
  }
}
