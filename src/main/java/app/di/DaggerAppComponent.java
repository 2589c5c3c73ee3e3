package app.di;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.work.WorkerParameters;

import bm.b0_2;

import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;
import com.lorrovia.sdk.android.AtomManager;
import com.google.android.gms.internal.measurement.i4_2;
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

import qk.a0_2;
import qk.x_2;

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
import cache.UserConfigurationCache;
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
 * Holds one provider field per binding; the value behind each is built by SwitchingProvider when
 * its id is requested. Methods that construct with new instead of reading a field return a fresh
 * object on every call.
 */
public final class DaggerAppComponent extends AppComponent {

  public final DaggerAppComponent self = this;

  public final SdkModule sdkModule3;

  public final i4_2 appContextModule;

  public final NetworkModule networkModule;

  public final SdkModule sdkModule2;

  public final ServiceModule serviceModule;

  public final AuthModule authModule;

  public final FirebaseModule firebaseModule;

  public final RetrofitModule retrofitModule;

  public final SdkModule sdkModule;

  public final bi.b_2<Gson> provideGsonProvider;

  public final bi.b_2<KeyValueStore> provideEncryptedLocalStorageProvider;

  public final bi.b_2<AppState> providePersistenceStorageProvider;

  public final bi.b_2<LocalizedStrings> localizedStringsProvider;

  public final bi.b_2<NotificationManager> provideNotificationManagerProvider;

  public final bi.b_2<NotificationHelper2> provideNotificationHelperProvider;

  public final bi.b_2<UserConfigurationCache> userConfigurationCacheProvider;

  public final bi.b_2<IpAddressLocalDataSource> ipAddressLocalDataSourceProvider;

  public final bi.b_2<AnalyticsSettings> provideAnalyticsSettingsProvider;

  public final bi.b_2<AnalyticsEventSink> provideAnalyticsManagerProvider;

  public final bi.b_2<KeyValueStore> providePlainLocalStorageProvider;

  public final bi.b_2<ConnectionSettings> connectionSettingsProvider;

  public final bi.b_2<SpeedTestConfig> speedTestConfigProvider;

  public final bi.b_2<EventTracker> analyticsTrackerProvider;

  public final bi.b_2<AtomNotification> provideAtomNotificationProvider;

  public final bi.b_2<AtomConfiguration> provideAtomConfigurationProvider;

  public final bi.b_2<AtomManager> provideAtomManagerProvider;

  public final bi.b_2<AtomDataManager> atomDataManagerProvider;

  public final bi.b_2<Atom> provideAtomProvider;

  public final bi.b_2<LocationRepository> locationRepositoryProvider;

  public final bi.b_2<FirebaseAuth> provideFirebaseAuthProvider;

  public final bi.b_2<ContextHolder> contextHolderProvider;

  public final bi.b_2<gl.a_2> provideHttpLoggingInterceptorProvider;

  public final bi.b_2<x_2> mockInterceptorProvider;

  public final bi.b_2<TokenAuthenticator> accessTokenAuthenticatorProvider;

  public final bi.b_2<AccessTokenInterceptor> accessTokenInterceptorProvider;

  public final bi.b_2<a6.a_2> provideChuckerCollectorProvider;

  public final bi.b_2<a6.b_2> providesChuckerInterceptorProvider;

  public final bi.b_2<a0_2> provideDomainsHttpClientProvider;

  public final bi.b_2<dm.a_2> provideGsonConverterFactoryProvider;

  public final bi.b_2<b0_2> provideDomainsRetrofitProvider;

  public final bi.b_2<DomainFrontingApi> provideDomainsApiProvider;

  public final bi.b_2<DomainProvider> faDomainsResponseProvider;

  public final bi.b_2<GatewayDomainInterceptor> gatewayDomainsInterceptorProvider;

  public final bi.b_2<a0_2> provideHttpClientProvider;

  public final bi.b_2<b0_2> provideRetrofitProvider;

  public final bi.b_2<DialerApi> provideDialerApiProvider;

  public final bi.b_2<AuthStateManager> faRefreshTokenInterceptorProvider;

  public final bi.b_2<FaAuthDomainInterceptor> faDomainsInterceptorProvider;

  public final bi.b_2<a0_2> fusionAuthHttpClientProvider;

  public final bi.b_2<b0_2> provideFusionAuthRetrofitProvider;

  public final bi.b_2<FusionAuthApi> provideFusionAuthApiProvider;

  public final bi.b_2<FaWebPageInterceptor> headRequestDomainsInterceptorProvider;

  public final bi.b_2<a0_2> headRequestHttpClientProvider;

  public final bi.b_2<b0_2> provideHeadRequestRetrofitProvider;

  public final bi.b_2<HeadRequestApi> provideHeadRequestApiProvider;

  public final bi.b_2<SessionTracker> provideSessionTrackerProvider;

  public final bi.b_2<UserSession> provideVpnManagerProvider;

  public final bi.b_2<Object> localPushWorkerFactory;

  public final bi.b_2<CoroutinesDispatcherProvider> coroutinesDispatcherProvider;

  public final bi.b_2<a0_2> assestHttpClientProvider;

  public final bi.b_2<b0_2> providesAssestsRetrofitProvider;

  public final bi.b_2<AssetsConfigApi> providesAssetsConfigApiProvider;

  public final bi.b_2<UserProfileHandler> sessionRepositoryProvider;

  public final bi.b_2<FirebaseFirestore> provideFirebaseFireStoreProvider;

  public final bi.b_2<FirestoreTokenRepository> firestoreTokenRepositoryProvider;

  public final bi.b_2<ErrorRepository> errorRepositoryProvider;

  public final bi.b_2<FeedBackRepository> feedBackRepositoryProvider;

  public final bi.b_2<ChangePasswordRepository> changePasswordRepositoryProvider;

  public final bi.b_2<PushNotificationHandler> notificationStateManagerProvider;

  public final bi.b_2<UserExperiments> userExperimentsProvider;

  public final bi.b_2<a0_2> authHttpClientProvider;

  public final bi.b_2<b0_2> provideAuthRetrofitProvider;

  public final bi.b_2<AuthApi> provideDialerAuthApiProvider;

  public final bi.b_2<SwitchServerRepository> switchServerRepositoryProvider;

  public final bi.b_2<IpAddressRemoteDataSource> ipAddressRemoteDataSourceProvider;

  public final bi.b_2<IpAddressRepository> ipAddressRepositoryProvider;

  public final bi.b_2<IpAddressManager> ipAddressManagerProvider;

  public final bi.b_2<DeeplinkManager> deeplinkDispatcherProvider;

  public final bi.b_2<SplitTunnelRepository> splitTunnelRepositoryProvider;

  public final bi.b_2<PortForwardingRepository> portForwardingRepositoryProvider;

  public final bi.b_2<OtherDevicesRepository> otherDevicesRepositoryProvider;

  /**
   * Only modules and providers are stored here, and no provider's get() is called. Every get()
   * reads fields of this component, so nothing may be resolved until the constructor has finished
   * assigning them. Each id passed to g6.a_2.h must be one of the cases in SwitchingProvider.get.
   */
  public DaggerAppComponent(
      SdkModule sdkModule,
      ServiceModule serviceModule,
      i4_2 appContextModule,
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
    this.provideGsonProvider = g6.a_2.h(this, 1);
    this.provideEncryptedLocalStorageProvider = g6.a_2.h(this, 2);
    this.providePersistenceStorageProvider = g6.a_2.h(this, 0);
    this.localizedStringsProvider = g6.a_2.h(this, 3);
    this.provideNotificationManagerProvider = g6.a_2.h(this, 6);
    this.provideNotificationHelperProvider = g6.a_2.h(this, 5);
    this.userConfigurationCacheProvider = g6.a_2.h(this, 10);
    this.ipAddressLocalDataSourceProvider = g6.a_2.h(this, 11);
    this.provideAnalyticsSettingsProvider = g6.a_2.h(this, 12);
    this.provideAnalyticsManagerProvider = g6.a_2.h(this, 9);
    this.providePlainLocalStorageProvider = g6.a_2.h(this, 14);
    this.connectionSettingsProvider = g6.a_2.h(this, 13);
    this.speedTestConfigProvider = g6.a_2.h(this, 15);
    this.analyticsTrackerProvider = g6.a_2.h(this, 8);
    this.provideAtomNotificationProvider = g6.a_2.h(this, 19);
    this.provideAtomConfigurationProvider = g6.a_2.h(this, 18);
    this.provideAtomManagerProvider = g6.a_2.h(this, 17);
    this.atomDataManagerProvider = g6.a_2.h(this, 20);
    this.provideAtomProvider = g6.a_2.h(this, 16);
    this.locationRepositoryProvider = g6.a_2.h(this, 21);
    this.provideFirebaseAuthProvider = g6.a_2.h(this, 22);
    this.contextHolderProvider = g6.a_2.h(this, 23);
    this.provideHttpLoggingInterceptorProvider = g6.a_2.h(this, 27);
    this.mockInterceptorProvider = g6.a_2.h(this, 28);
    this.accessTokenAuthenticatorProvider = g6.a_2.h(this, 29);
    this.accessTokenInterceptorProvider = g6.a_2.h(this, 30);
    this.provideChuckerCollectorProvider = g6.a_2.h(this, 32);
    this.providesChuckerInterceptorProvider = g6.a_2.h(this, 31);
    this.provideDomainsHttpClientProvider = g6.a_2.h(this, 37);
    this.provideGsonConverterFactoryProvider = g6.a_2.h(this, 38);
    this.provideDomainsRetrofitProvider = g6.a_2.h(this, 36);
    this.provideDomainsApiProvider = g6.a_2.h(this, 35);
    this.faDomainsResponseProvider = g6.a_2.h(this, 34);
    this.gatewayDomainsInterceptorProvider = g6.a_2.h(this, 33);
    this.provideHttpClientProvider = g6.a_2.h(this, 26);
    this.provideRetrofitProvider = g6.a_2.h(this, 25);
    this.provideDialerApiProvider = g6.a_2.h(this, 24);
    this.faRefreshTokenInterceptorProvider = g6.a_2.h(this, 39);
    this.faDomainsInterceptorProvider = g6.a_2.h(this, 43);
    this.fusionAuthHttpClientProvider = g6.a_2.h(this, 42);
    this.provideFusionAuthRetrofitProvider = g6.a_2.h(this, 41);
    this.provideFusionAuthApiProvider = g6.a_2.h(this, 40);
    this.headRequestDomainsInterceptorProvider = g6.a_2.h(this, 47);
    this.headRequestHttpClientProvider = g6.a_2.h(this, 46);
    this.provideHeadRequestRetrofitProvider = g6.a_2.h(this, 45);
    this.provideHeadRequestApiProvider = g6.a_2.h(this, 44);
    this.provideSessionTrackerProvider = g6.a_2.h(this, 48);
    this.provideVpnManagerProvider = g6.a_2.h(this, 7);
    // Wrap the worker factory in a caching provider unless it already caches.
    bi.b_2 workerProvider = new SwitchingProvider<>(this, 4);
    // A SwitchingProvider implements only bi.b_2, so it is never a bi.d_2 or a bi.a_2. For the
    // provider built just above, the wrap always takes place. The instanceof check only matters if
    // the source of workerProvider changes.
    Object uninitialized = bi.d_2.c;
    if (!(workerProvider instanceof bi.d_2) && !(workerProvider instanceof bi.a_2)) {
      bi.d_2 cachingProvider = new bi.d_2<>();
      cachingProvider.b = bi.d_2.c;
      cachingProvider.a = workerProvider;
      workerProvider = cachingProvider;
    }
    this.localPushWorkerFactory = workerProvider;
    this.coroutinesDispatcherProvider = g6.a_2.h(this, 50);
    this.assestHttpClientProvider = g6.a_2.h(this, 53);
    this.providesAssestsRetrofitProvider = g6.a_2.h(this, 52);
    this.providesAssetsConfigApiProvider = g6.a_2.h(this, 51);
    this.sessionRepositoryProvider = g6.a_2.h(this, 49);
    this.provideFirebaseFireStoreProvider = g6.a_2.h(this, 55);
    this.firestoreTokenRepositoryProvider = g6.a_2.h(this, 56);
    this.errorRepositoryProvider = g6.a_2.h(this, 57);
    this.feedBackRepositoryProvider = g6.a_2.h(this, 58);
    this.changePasswordRepositoryProvider = g6.a_2.h(this, 59);
    this.notificationStateManagerProvider = g6.a_2.h(this, 54);
    this.userExperimentsProvider = g6.a_2.h(this, 60);
    this.authHttpClientProvider = g6.a_2.h(this, 63);
    this.provideAuthRetrofitProvider = g6.a_2.h(this, 62);
    this.provideDialerAuthApiProvider = g6.a_2.h(this, 61);
    this.switchServerRepositoryProvider = g6.a_2.h(this, 64);
    this.ipAddressRemoteDataSourceProvider = g6.a_2.h(this, 67);
    this.ipAddressRepositoryProvider = g6.a_2.h(this, 66);
    this.ipAddressManagerProvider = g6.a_2.h(this, 65);
    this.deeplinkDispatcherProvider = g6.a_2.h(this, 68);
    this.splitTunnelRepositoryProvider = g6.a_2.h(this, 69);
    this.portForwardingRepositoryProvider = g6.a_2.h(this, 70);
    this.otherDevicesRepositoryProvider = g6.a_2.h(this, 71);
  }

  /**
   * Builds a new repository and data source on every call. The context holder and dialer API come
   * from their providers.
   */
  public static GatewayRepository createGatewayRepository(DaggerAppComponent component) {
    Context context = component.appContextModule.a;
    h7.a_2.I(context);
    ContextHolder contextHolder = component.contextHolderProvider.get();
    DialerApi api = component.provideDialerApiProvider.get();
    GatewayRemoteDataSource source = new GatewayRemoteDataSource(context, contextHolder, api);
    return new GatewayRepository(source);
  }

  public static NotificationRepository createNotificationRepository(
      DaggerAppComponent component) {
    i4_2 contextModule = component.appContextModule;
    Context context = contextModule.a;
    h7.a_2.I(context);
    UserSession userSession = component.provideVpnManagerProvider.get();
    // createAccountRepository() builds a full FirestoreManager on each call, together with its
    // posture-rule, user-configuration, admin-info, feature-flag, device-activity and
    // delete-policy repositories. Every call to this method repeats all of that.
    FirestoreManager firestoreManager = component.createAccountRepository();
    Context remoteContext = contextModule.a;
    h7.a_2.I(remoteContext);
    ContextHolder contextHolder = component.contextHolderProvider.get();
    DialerApi api = component.provideDialerApiProvider.get();
    NotificationRemoteDataSource source =
        new NotificationRemoteDataSource(remoteContext, contextHolder, api);
    return new NotificationRepository(context, userSession, firestoreManager, source);
  }

  public static OVpnConfigurationRepository createOVpnConfigurationRepository(
      DaggerAppComponent component) {
    Context context = component.appContextModule.a;
    h7.a_2.I(context);
    ContextHolder contextHolder = component.contextHolderProvider.get();
    DialerApi api = component.provideDialerApiProvider.get();
    OVpnConfigurationRemoteDataSource source =
        new OVpnConfigurationRemoteDataSource(context, contextHolder, api);
    return new OVpnConfigurationRepository(source);
  }

  /**
   * Returns a new DialerHolder each call. Case 7 uses it to give UserSession its own instance.
   */
  public static DialerHolder createVpnHelper(DaggerAppComponent component) {
    Context context = component.appContextModule.a;
    h7.a_2.I(context);
    ContextHolder contextHolder = component.contextHolderProvider.get();
    DialerApi api = component.provideDialerApiProvider.get();
    return new DialerHolder(context, contextHolder, api);
  }

  /**
   * Returns the static d9.o_2.G on every call.
   */
  @Override
  public final d9.o_2 getEmptyFlagSet() {
    int ignored = d9.i.c;
    return d9.o_2.G;
  }

  /**
   * Each call returns a new builder bound to this component. newComponentBuilder does the same.
   */
  @Override
  public final ComponentBuilder createComponentBuilder() {
    return new ComponentBuilder(self);
  }

  /**
   * Returns a new data source each call, with a new PlainPreferences. The encrypted store and Gson
   * come from their providers.
   */
  public final AccessTokenLocalDataSource accessTokenLocalDataSource() {
    return new AccessTokenLocalDataSource(
        createPlainPreferences(),
        provideEncryptedLocalStorageProvider.get(),
        provideGsonProvider.get());
  }

  /**
   * Returns a new AuthRepository each call. The remote and local data sources get separate
   * PlainPreferences instances.
   */
  public final AuthRepository createAuthRepository() {
    i4_2 contextModule = appContextModule;
    Context context = contextModule.a;
    h7.a_2.I(context);
    AuthStateManager authStateManager = faRefreshTokenInterceptorProvider.get();
    Context remoteContext = contextModule.a;
    h7.a_2.I(remoteContext);
    ContextHolder contextHolder = contextHolderProvider.get();
    FusionAuthApi fusionAuthApi = provideFusionAuthApiProvider.get();
    PlainPreferences remotePreferences = createPlainPreferences();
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
    DomainProvider domainProvider = faDomainsResponseProvider.get();
    AppState persistenceStorage = providePersistenceStorageProvider.get();
    return new AuthRepository(
        context, authStateManager, remoteSource, localSource, domainProvider, persistenceStorage);
  }

  /**
   * Builds a new FirestoreManager and six new repositories on every call. Only the dependencies
   * taken from provider fields come from the providers rather than being created here.
   */
  public final FirestoreManager createAccountRepository() {
    FirebaseAuth auth = provideFirebaseAuthProvider.get();
    FirebaseFirestore firestore = provideFirebaseFireStoreProvider.get();
    FirestoreTokenRepository firestoreTokenRepository = firestoreTokenRepositoryProvider.get();
    UserSession userSession = provideVpnManagerProvider.get();
    CoroutinesDispatcherProvider dispatcherProvider = coroutinesDispatcherProvider.get();
    ErrorRepository errorRepository = errorRepositoryProvider.get();
    FeedBackRepository feedBackRepository = feedBackRepositoryProvider.get();
    EventTracker analyticsTracker = analyticsTrackerProvider.get();
    ChangePasswordRepository changePasswordRepository = changePasswordRepositoryProvider.get();
    i4_2 contextModule = appContextModule;
    Context postureContext = contextModule.a;
    h7.a_2.I(postureContext);
    ContextHolder postureContextHolder = contextHolderProvider.get();
    DialerApi postureApi = provideDialerApiProvider.get();
    PostureRulesRemoteDataSource postureSource =
        new PostureRulesRemoteDataSource(postureContext, postureContextHolder, postureApi);
    PostureRulesRepository postureRulesRepository = new PostureRulesRepository(postureSource);
    Context context = contextModule.a;
    h7.a_2.I(context);
    ContextHolder configurationContextHolder = contextHolderProvider.get();
    DialerApi configurationApi = provideDialerApiProvider.get();
    UserConfigurationRemoteDataSource configurationSource =
        new UserConfigurationRemoteDataSource(context, configurationContextHolder, configurationApi);
    UserConfigurationRepository userConfigurationRepository =
        new UserConfigurationRepository(configurationSource);
    h7.a_2.I(context);
    ContextHolder adminInfoContextHolder = contextHolderProvider.get();
    DialerApi adminInfoApi = provideDialerApiProvider.get();
    AdminInfoRemoteDataSource adminInfoSource =
        new AdminInfoRemoteDataSource(context, adminInfoContextHolder, adminInfoApi);
    AdminInfoRepository adminInfoRepository = new AdminInfoRepository(adminInfoSource);
    h7.a_2.I(context);
    ContextHolder featureFlagContextHolder = contextHolderProvider.get();
    DialerApi featureFlagApi = provideDialerApiProvider.get();
    FeatureFlagRemoteDataSource featureFlagSource =
        new FeatureFlagRemoteDataSource(context, featureFlagContextHolder, featureFlagApi);
    FeatureFlagRepository featureFlagRepository = new FeatureFlagRepository(featureFlagSource);
    UserSession activityUserSession = provideVpnManagerProvider.get();
    AppState persistenceStorage = providePersistenceStorageProvider.get();
    h7.a_2.I(context);
    ContextHolder activityContextHolder = contextHolderProvider.get();
    DialerApi activityApi = provideDialerApiProvider.get();
    DeviceActivityRemoteDataSource activitySource =
        new DeviceActivityRemoteDataSource(context, activityContextHolder, activityApi);
    DeviceActivityRepository deviceActivityRepository =
        new DeviceActivityRepository(activityUserSession, persistenceStorage, activitySource);
    h7.a_2.I(context);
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
   * A new PlainPreferences over the application context is created on every call. The plain store
   * at id 14 is requested through providePlainLocalStorageProvider instead.
   */
  public final PlainPreferences createPlainPreferences() {
    Context context = appContextModule.a;
    h7.a_2.I(context);
    return new PlainPreferences(context);
  }

  @Override
  public final UserSession getUserManager() {
    return provideVpnManagerProvider.get();
  }

  @Override
  public final EventTracker getTracker() {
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
    return ipAddressManagerProvider.get();
  }

  @Override
  public final CoroutinesDispatcherProvider getDispatcherProvider() {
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

  @Override
  public final AccessTokenRepository getAccessTokenRepository() {
    i4_2 contextModule = appContextModule;
    Context context = contextModule.a;
    h7.a_2.I(context);
    AccessTokenLocalDataSource localSource = accessTokenLocalDataSource();
    Context remoteContext = contextModule.a;
    h7.a_2.I(remoteContext);
    ContextHolder contextHolder = contextHolderProvider.get();
    AuthApi api = provideDialerAuthApiProvider.get();
    // The repository and its remote source each get their own AccessTokenLocalDataSource, built by
    // separate calls from the same providers. The same holds for the PlainPreferences created
    // inside them.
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
    app.applicationState = providePersistenceStorageProvider.get();
    app.settingsRepository = localizedStringsProvider.get();
    bi.b_2<Object> workerProvider = this.localPushWorkerFactory;
    // The key string must equal LocalPushWorker's fully qualified name,
    // com.valtavo.worker.LocalPushWorker. It is the only entry in the worker factory map, and the same
    // string is used both here and in the map below.
    h7.a_2.C("com.valtavo.worker.LocalPushWorker", workerProvider);
    d9.n_2 workerFactories =
        d9.n_2.h(1, new Object[] {"com.valtavo.worker.LocalPushWorker", workerProvider});
    app.workerFactory = new n1.a_2(workerFactories);
    app.appHelper = provideSessionTrackerProvider.get();
    app.domainProvider = faDomainsResponseProvider.get();
    UserSession userSession = provideVpnManagerProvider.get();
    // createAuthRepository() and getAccessTokenRepository() build new objects on each call.
    // app.authRepo is therefore a different AuthRepository from the one UserSession received in
    // case 7.
    app.authRepo = createAuthRepository();
    app.accessTokenRepository = getAccessTokenRepository();
  }

  /**
   * A new DeviceHelper is created each call. Case 59 relies on this through getDeviceHelper.
   */
  @Override
  public final DeviceHelper getDeviceHelper() {
    Context context = appContextModule.a;
    h7.a_2.I(context);
    return new DeviceHelper(context);
  }

  /**
   * Reads the same provider as getDispatcherProvider.
   */
  @Override
  public final CoroutinesDispatcherProvider getAppDispatcherProvider() {
    return coroutinesDispatcherProvider.get();
  }

  /**
   * Reads the same provider as getTracker.
   */
  @Override
  public final EventTracker getAnalyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  @Override
  public final void injectAppUpdateReceiver(AppUpdateBroadReceiver appUpdateBroadReceiver) {
    appUpdateBroadReceiver.persistenceStorage = providePersistenceStorageProvider.get();
  }

  /**
   * Returns a new LoginRepository each call. Cases 49 and 59 each build their own this way.
   */
  @Override
  public final LoginRepository getLoginRepository() {
    Context context = appContextModule.a;
    h7.a_2.I(context);
    ContextHolder contextHolder = contextHolderProvider.get();
    DialerApi api = provideDialerApiProvider.get();
    LoginRemoteDataSource source = new LoginRemoteDataSource(context, contextHolder, api);
    return new LoginRepository(source);
  }

  @Override
  public final void onStartup() {}

  @Override
  public final UserExperiments getUserExperiments() {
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
    Atom atom = provideAtomProvider.get();
    bootReceiver.persistenceStorage = providePersistenceStorageProvider.get();
    bootReceiver.keyValueStorage = provideEncryptedLocalStorageProvider.get();
    bootReceiver.userManager = provideVpnManagerProvider.get();
    bootReceiver.analyticsTracker = analyticsTrackerProvider.get();
  }

  /**
   * Reads the same provider as getNotificationHelper.
   */
  @Override
  public final NotificationHelper2 getVpnStateStore() {
    return provideNotificationHelperProvider.get();
  }

  /** Creates each binding on demand, selected by its id. */
  public static final class SwitchingProvider<T> implements bi.b_2<T> {

    public final DaggerAppComponent component;

    public final int id;

    /**
     * The id chooses which case of get() builds the value, and the component supplies the modules
     * and the other providers that case reads.
     */
    public SwitchingProvider(DaggerAppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    /**
     * The cast to T is unchecked. The id given to this provider must be the case that builds the
     * field's declared type, otherwise the mismatch shows up only as a ClassCastException where
     * the value is used.
     */
    @Override
    public final T get() {
      switch (id) {
        case 0:
          {
            SdkModule module = component.sdkModule3;
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            // Persistence storage needs Gson (1) and the encrypted store (2), so neither of those
            // bindings may depend on it.
            return (T)
                ModuleProviders.providePersistenceStorage(
                    module,
                    context,
                    component.provideGsonProvider.get(),
                    component.provideEncryptedLocalStorageProvider.get());
          }
        case 1:
          return (T) ModuleProviders.provideGson(component.networkModule);
        case 2:
          {
            SdkModule module = component.sdkModule3;
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            return (T) ModuleProviders.provideEncryptedLocalStorage(module, context);
          }
        case 3:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            PlainPreferences preferences = component.createPlainPreferences();
            return (T) new LocalizedStrings(context, preferences);
          }
        // This returns a factory object, not a worker. The constructor wraps this provider so the
        // factory itself is requested once, while a new LocalPushWorker is built every time a()
        // runs.
        case 4:
          return (T)
              new n1.b_2() {
                @Override
                public final LocalPushWorker a(Context context, WorkerParameters parameters) {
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
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            return (T)
                ModuleProviders.provideNotificationHelper(
                    module, context, component.provideNotificationManagerProvider.get());
          }
        case 6:
          {
            SdkModule module = component.sdkModule2;
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            return (T) ModuleProviders.provideNotificationManager(module, context);
          }
        // UserSession pulls in analytics (8), Atom (16), location (21), auth (22), the dialer API
        // and the fusion-auth chain. None of these request provideVpnManagerProvider, so building
        // it does not re-enter this case.
        case 7:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            KeyValueStore encryptedStorage = component.provideEncryptedLocalStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            Atom atom = component.provideAtomProvider.get();
            LocationRepository locationRepository = component.locationRepositoryProvider.get();
            RatingHelper ratingHelper = new RatingHelper();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            FirebaseAuth auth = component.provideFirebaseAuthProvider.get();
            // DialerHolder and AuthRepository are constructed here, just for this UserSession,
            // through the static and instance factory methods. They are not obtained from a
            // provider field.
            DialerHolder dialerHolder = DaggerAppComponent.createVpnHelper(component);
            AuthRepository authRepository = component.createAuthRepository();
            SessionTracker sessionTracker = component.provideSessionTrackerProvider.get();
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
            AnalyticsEventSink analyticsManager = component.provideAnalyticsManagerProvider.get();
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
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            return (T)
                ModuleProviders.provideAnalyticsManager(
                    module,
                    context,
                    component.userConfigurationCacheProvider.get(),
                    component.ipAddressLocalDataSourceProvider.get(),
                    component.provideAnalyticsSettingsProvider.get());
          }
        case 10:
          {
            ServiceModule module = component.serviceModule;
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            return (T) ModuleProviders.provideUserConfigurationCache(module, context);
          }
        case 11:
          {
            PlainPreferences preferences = component.createPlainPreferences();
            return (T) new IpAddressLocalDataSource(preferences);
          }
        case 12:
          return (T) ModuleProviders.provideAnalyticsSettings(component.serviceModule);
        case 13:
          {
            Object companion = ConnectionSettings.Companion;
            KeyValueStore plainStorage = component.providePlainLocalStorageProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            return (T) new ConnectionSettings(plainStorage, persistenceStorage, gson);
          }
        case 14:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            return (T) new PlainPreferences(context);
          }
        case 15:
          {
            Gson gson = component.provideGsonProvider.get();
            return (T) new SpeedTestConfig(gson);
          }
        case 16:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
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
            Application application = h7.a_2.a0(component.appContextModule.a);
            h7.a_2.I(application);
            return (T)
                ModuleProviders.provideAtomManager(
                    module,
                    application,
                    component.provideGsonProvider.get(),
                    component.provideEncryptedLocalStorageProvider.get(),
                    component.provideAtomConfigurationProvider.get());
          }
        case 18:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            AtomNotification notification = component.provideAtomNotificationProvider.get();
            String secretKey = (String) ServerConfig.atomSecretKey.getValue();
            AtomConfiguration.Builder builder =
                new AtomConfiguration.Builder(secretKey).setNotification(notification);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            String appName;
            // A labelRes of 0 means the manifest gives no string resource for the label, so the
            // literal label is used instead. This requires the application to declare one or the
            // other, because nonLocalizedLabel is null when neither is set.
            if (labelRes == 0) {
              appName = applicationInfo.nonLocalizedLabel.toString();
            } else {
              appName = context.getString(labelRes);
            }
            AtomConfiguration configuration =
                builder.setVpnInterfaceName(appName).persistVPNDetails(true).build();
            h7.a_2.I(configuration);
            return (T) configuration;
          }
        case 19:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            String appName;
            // This is the same app-name rule as case 18, repeated here. The VPN interface name and
            // the notification title come from the same source and so stay equal.
            if (labelRes == 0) {
              appName = applicationInfo.nonLocalizedLabel.toString();
            } else {
              appName = context.getString(labelRes);
            }
            String message =
                context.getString(com.valtavo.android.pureb2b.R.string.msg_you_are_secured);
            AtomNotification notification =
                new AtomNotification.Builder(99999, appName, message, 2131231009, -1).build();
            h7.a_2.I(notification);
            return (T) notification;
          }
        case 20:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            AtomManager atomManager = component.provideAtomManagerProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            return (T)
                new AtomDataManager(context, atomManager, analyticsTracker, persistenceStorage);
          }
        case 21:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            AtomDataManager atomDataManager = component.atomDataManagerProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            Atom atom = component.provideAtomProvider.get();
            return (T) new LocationRepository(context, atomDataManager, persistenceStorage, atom);
          }
        case 22:
          {
            // This uses the default FirebaseApp. Firebase must already be initialized when this
            // binding is first requested, or getInstance throws.
            FirebaseAuth instance = FirebaseAuth.getInstance();
            return (T) instance;
          }
        case 23:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            return (T) new ContextHolder(context);
          }
        case 24:
          {
            b0_2 retrofit = component.provideRetrofitProvider.get();
            Object api = retrofit.b(DialerApi.class);
            return (T) api;
          }
        case 25:
          {
            a0_2 client = component.provideHttpClientProvider.get();
            dm.a_2 converterFactory = component.provideGsonConverterFactoryProvider.get();
            b0_2.b_2 builder = new b0_2.b_2();
            builder.a = client;
            builder.a(converterFactory);
            builder.b((String) ServerConfig.dialerBaseUrl.getValue());
            return (T) builder.c();
          }
        case 26:
          {
            gl.a_2 loggingInterceptor = component.provideHttpLoggingInterceptorProvider.get();
            x_2 mockInterceptor = component.mockInterceptorProvider.get();
            TokenAuthenticator accessTokenAuthenticator =
                component.accessTokenAuthenticatorProvider.get();
            AccessTokenInterceptor accessTokenInterceptor =
                component.accessTokenInterceptorProvider.get();
            a6.b_2 chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            GatewayDomainInterceptor gatewayDomainsInterceptor =
                component.gatewayDomainsInterceptorProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            ErrorReportingInterceptor errorReportingInterceptor =
                new ErrorReportingInterceptor(analyticsTracker);
            a0_2.a_2 builder = new a0_2.a_2();
            // Only the dialer client (here) and the fusion-auth client (case 42) get the token
            // authenticator. The auth client in case 63 cannot take it without a dependency loop.
            builder.h = accessTokenAuthenticator;
            // The domain interceptor is added before the access token interceptor, and the
            // fusion-auth client (case 42) uses the same order. The a() calls register
            // interceptors in the order they are made, so reordering them changes which one sees
            // the request first.
            builder.a(gatewayDomainsInterceptor);
            builder.a(accessTokenInterceptor);
            builder.a(errorReportingInterceptor);
            // The access-token repository depends on this client. TokenAuthenticator (29) and
            // AccessTokenInterceptor (30) are both built from getAccessTokenRepository(), which
            // needs AuthApi (61), then case 62, then case 63. Case 63 therefore adds neither of
            // them and sets no builder.h. If it requested either provider, the get() calls would
            // recurse through 29, 61, 62 and 63 until the stack overflows.
            builder.a(loggingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            // Only this client sets field C. The value is one second, built by rk.l_2.b under the
            // name "interval". None of the other clients built in this switch set it.
            builder.C = rk.l_2.b("interval", 1L, unit);
            builder.c(40L, unit);
            builder.e(40L, unit);
            return (T) new a0_2(builder);
          }
        case 27:
          {
            gl.a_2 loggingInterceptor = new gl.a_2(0);
            // Logging level is NONE, so the interceptor shared by the dialer, domains, fusion-auth
            // and auth clients logs nothing.
            loggingInterceptor.d = gl.a_2.a_3.NONE;
            return (T) loggingInterceptor;
          }
        case 28:
          return (T) new MockInterceptor();
        case 29:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            AccessTokenRepository repository = component.getAccessTokenRepository();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            return (T) new TokenAuthenticator(context, repository, analyticsTracker);
          }
        case 30:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            AccessTokenRepository repository = component.getAccessTokenRepository();
            return (T) new AccessTokenInterceptor(context, repository);
          }
        case 31:
          {
            h7.a_2.I(component.appContextModule.a);
            a6.a_2 chuckerCollector = component.provideChuckerCollectorProvider.get();
            h7.a_2.Q0(new String[] {"Authorization", "Token"});
            return (T) new a6.b_2();
          }
        case 32:
          {
            h7.a_2.I(component.appContextModule.a);
            return (T) new a6.a_2();
          }
        case 33:
          {
            DomainProvider domainProvider = component.faDomainsResponseProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            return (T) new GatewayDomainInterceptor(domainProvider, persistenceStorage);
          }
        case 34:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            KeyValueStore encryptedStorage = component.provideEncryptedLocalStorageProvider.get();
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
            b0_2 retrofit = component.provideDomainsRetrofitProvider.get();
            Object api = retrofit.b(DomainFrontingApi.class);
            return (T) api;
          }
        case 36:
          {
            a0_2 client = component.provideDomainsHttpClientProvider.get();
            dm.a_2 converterFactory = component.provideGsonConverterFactoryProvider.get();
            b0_2.b_2 builder = new b0_2.b_2();
            builder.a = client;
            builder.a(converterFactory);
            builder.b((String) ServerConfig.domainsBaseUrl.getValue());
            return (T) builder.c();
          }
        case 37:
          {
            gl.a_2 loggingInterceptor = component.provideHttpLoggingInterceptorProvider.get();
            // The domains client carries only the logging interceptor. DomainProvider (34) gets
            // its DomainFrontingApi from case 35, then 36, then this client.
            // GatewayDomainInterceptor (33), FaAuthDomainInterceptor (43) and FaWebPageInterceptor
            // (47) all need DomainProvider. Adding any of them here would make case 34 request
            // itself.
            a0_2.a_2 builder = new a0_2.a_2();
            builder.a(loggingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.c(40L, unit);
            builder.e(40L, unit);
            return (T) new a0_2(builder);
          }
        case 38:
          {
            Gson gson = component.provideGsonProvider.get();
            return (T) dm.a_2.c(gson);
          }
        case 39:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            AccessTokenLocalDataSource source = component.accessTokenLocalDataSource();
            PlainPreferences preferences = component.createPlainPreferences();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            return (T) new AuthStateManager(context, source, preferences, persistenceStorage);
          }
        case 40:
          {
            b0_2 retrofit = component.provideFusionAuthRetrofitProvider.get();
            Object api = retrofit.b(FusionAuthApi.class);
            return (T) api;
          }
        case 41:
          {
            a0_2 client = component.fusionAuthHttpClientProvider.get();
            dm.a_2 converterFactory = component.provideGsonConverterFactoryProvider.get();
            b0_2.b_2 builder = new b0_2.b_2();
            builder.a = client;
            builder.a(converterFactory);
            builder.b(h7.a_2.v((String) ServerConfig.fusionAuthBaseUrl.getValue()));
            return (T) builder.c();
          }
        case 42:
          {
            h7.a_2.I(component.appContextModule.a);
            gl.a_2 loggingInterceptor = component.provideHttpLoggingInterceptorProvider.get();
            x_2 mockInterceptor = component.mockInterceptorProvider.get();
            TokenAuthenticator accessTokenAuthenticator =
                component.accessTokenAuthenticatorProvider.get();
            AccessTokenInterceptor accessTokenInterceptor =
                component.accessTokenInterceptorProvider.get();
            a6.b_2 chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            FaAuthDomainInterceptor faDomainsInterceptor =
                component.faDomainsInterceptorProvider.get();
            a0_2.a_2 builder = new a0_2.a_2();
            builder.h = accessTokenAuthenticator;
            builder.a(faDomainsInterceptor);
            builder.a(accessTokenInterceptor);
            builder.a(loggingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.c(40L, unit);
            builder.e(40L, unit);
            return (T) new a0_2(builder);
          }
        case 43:
          {
            DomainProvider domainProvider = component.faDomainsResponseProvider.get();
            return (T) new FaAuthDomainInterceptor(domainProvider);
          }
        case 44:
          {
            b0_2 retrofit = component.provideHeadRequestRetrofitProvider.get();
            Object api = retrofit.b(HeadRequestApi.class);
            return (T) api;
          }
        case 45:
          {
            a0_2 client = component.headRequestHttpClientProvider.get();
            dm.a_2 converterFactory = component.provideGsonConverterFactoryProvider.get();
            b0_2.b_2 builder = new b0_2.b_2();
            builder.a = client;
            builder.a(converterFactory);
            // Cases 41, 45 and 62 all pass fusionAuthBaseUrl through h7.a_2.v. The three APIs
            // share one base URL and differ only in the client and interceptors behind them.
            builder.b(h7.a_2.v((String) ServerConfig.fusionAuthBaseUrl.getValue()));
            return (T) builder.c();
          }
        case 46:
          {
            FaWebPageInterceptor headRequestDomainsInterceptor =
                component.headRequestDomainsInterceptorProvider.get();
            a6.b_2 chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            a0_2.a_2 builder = new a0_2.a_2();
            builder.a(headRequestDomainsInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            // Head-request calls get 3-second limits, where the dialer, domains, fusion-auth and
            // auth clients get 40. A slow or unreachable host therefore fails quickly here.
            builder.c(3L, unit);
            builder.e(3L, unit);
            return (T) new a0_2(builder);
          }
        case 47:
          {
            DomainProvider domainProvider = component.faDomainsResponseProvider.get();
            return (T) new FaWebPageInterceptor(domainProvider);
          }
        case 48:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            return (T) new SessionTrackerImpl(context, analyticsTracker, persistenceStorage);
          }
        // Gateway, OpenVPN-configuration, profile and assets repositories are all built here
        // rather than taken from a provider field.
        case 49:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            LoginRepository loginRepository = component.getLoginRepository();
            GatewayRepository gatewayRepository =
                DaggerAppComponent.createGatewayRepository(component);
            OVpnConfigurationRepository configurationRepository =
                DaggerAppComponent.createOVpnConfigurationRepository(component);
            UserSession userSession = component.provideVpnManagerProvider.get();
            CoroutinesDispatcherProvider dispatcherProvider =
                component.coroutinesDispatcherProvider.get();
            Context profileContext = component.appContextModule.a;
            h7.a_2.I(profileContext);
            ContextHolder profileContextHolder = component.contextHolderProvider.get();
            FusionAuthApi fusionAuthApi = component.provideFusionAuthApiProvider.get();
            FusionAuthProfileDataSource profileSource =
                new FusionAuthProfileDataSource(profileContext, profileContextHolder, fusionAuthApi);
            FusionAuthProfileRepository profileRepository =
                new FusionAuthProfileRepository(profileSource);
            AccessTokenRepository accessTokenRepository = component.getAccessTokenRepository();
            Context assetsContext = component.appContextModule.a;
            h7.a_2.I(assetsContext);
            ContextHolder assetsContextHolder = component.contextHolderProvider.get();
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
          return (T) new CoroutinesDispatcherProvider();
        case 51:
          {
            b0_2 retrofit = component.providesAssestsRetrofitProvider.get();
            Object api = retrofit.b(AssetsConfigApi.class);
            return (T) api;
          }
        case 52:
          {
            a0_2 client = component.assestHttpClientProvider.get();
            dm.a_2 converterFactory = component.provideGsonConverterFactoryProvider.get();
            b0_2.b_2 builder = new b0_2.b_2();
            builder.a = client;
            builder.a(converterFactory);
            // This uses the same base URL as the domains client in case 36, but goes through the
            // assets client built in case 53.
            builder.b((String) ServerConfig.domainsBaseUrl.getValue());
            return (T) builder.c();
          }
        case 53:
          {
            a6.b_2 chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            a0_2.a_2 builder = new a0_2.a_2();
            TimeUnit unit = TimeUnit.SECONDS;
            // The assets client has no interceptors at all and the same 3-second limits as the
            // head-request client. Its base URL in case 52 is domainsBaseUrl, the same one the
            // domains client uses.
            builder.c(3L, unit);
            builder.e(3L, unit);
            return (T) new a0_2(builder);
          }
        // The notification repository comes from a new FirestoreManager built just for this
        // handler.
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
            IdTokenListener listener = new IdTokenListener();
            // Every run of this case adds one more IdTokenListener to the FirebaseAuth instance.
            // Nothing here checks whether a listener was already added.
            auth.b.add(listener);
            ea.t_2 executor = auth.n;
            a7.m_2.h(executor);
            executor.execute(new com.google.firebase.auth.a_2(auth, listener));
            cb.i firestoreComponent = v9.d_2.d().b(cb.i.class);
            s7.d_2.c(firestoreComponent, "Firestore component is not present.");
            FirebaseFirestore firestore;
            // The lookup and the create-and-put happen under one lock on the component. Concurrent
            // callers therefore receive the same FirebaseFirestore stored under "(default)", and
            // it is never built twice for that key.
            synchronized (firestoreComponent) {
              firestore = (FirebaseFirestore) firestoreComponent.a.get("(default)");
              if (firestore == null) {
                firestore =
                    FirebaseFirestore.c(
                        firestoreComponent.c,
                        firestoreComponent.b,
                        firestoreComponent.d,
                        firestoreComponent.e,
                        firestoreComponent.f);
                firestoreComponent.a.put("(default)", firestore);
              }
            }
            return (T) firestore;
          }
        case 56:
          {
            KeyValueStore plainStorage = component.providePlainLocalStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            FirestoreTokenLocalDataSource localSource =
                new FirestoreTokenLocalDataSource(plainStorage, gson);
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            FirestoreTokenRemoteDataSource remoteSource =
                new FirestoreTokenRemoteDataSource(context, contextHolder, api);
            return (T) new FirestoreTokenRepository(localSource, remoteSource);
          }
        case 57:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            KeyValueStore plainStorage = component.providePlainLocalStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            ErrorLocalDataSource source = new ErrorLocalDataSource(context, plainStorage, gson);
            return (T) new ErrorRepository(source);
          }
        case 58:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            KeyValueStore plainStorage = component.providePlainLocalStorageProvider.get();
            Gson gson = component.provideGsonProvider.get();
            FeedBackLocalDataSource source = new FeedBackLocalDataSource(context, plainStorage, gson);
            return (T) new FeedBackRepository(source);
          }
        case 59:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            CoroutinesDispatcherProvider dispatcherProvider =
                component.coroutinesDispatcherProvider.get();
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
            i4_2 contextModule = component.appContextModule;
            Context context = contextModule.a;
            h7.a_2.I(context);
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            Context remoteContext = contextModule.a;
            h7.a_2.I(remoteContext);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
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
            b0_2 retrofit = component.provideAuthRetrofitProvider.get();
            Object api = retrofit.b(AuthApi.class);
            return (T) api;
          }
        case 62:
          {
            a0_2 client = component.authHttpClientProvider.get();
            dm.a_2 converterFactory = component.provideGsonConverterFactoryProvider.get();
            b0_2.b_2 builder = new b0_2.b_2();
            builder.a = client;
            builder.a(converterFactory);
            builder.b(h7.a_2.v((String) ServerConfig.fusionAuthBaseUrl.getValue()));
            return (T) builder.c();
          }
        case 63:
          {
            h7.a_2.I(component.appContextModule.a);
            gl.a_2 loggingInterceptor = component.provideHttpLoggingInterceptorProvider.get();
            x_2 mockInterceptor = component.mockInterceptorProvider.get();
            a6.b_2 chuckerInterceptor = component.providesChuckerInterceptorProvider.get();
            FaAuthDomainInterceptor faDomainsInterceptor =
                component.faDomainsInterceptorProvider.get();
            EventTracker analyticsTracker = component.analyticsTrackerProvider.get();
            ErrorReportingInterceptor errorReportingInterceptor =
                new ErrorReportingInterceptor(analyticsTracker);
            // This client must stay free of accessTokenAuthenticatorProvider and
            // accessTokenInterceptorProvider. Both are built from the AccessTokenRepository that
            // reads AuthApi (61) from this client, so resolving them here would loop back into
            // this same case.
            a0_2.a_2 builder = new a0_2.a_2();
            builder.a(faDomainsInterceptor);
            builder.a(loggingInterceptor);
            builder.a(errorReportingInterceptor);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.c(40L, unit);
            builder.e(40L, unit);
            return (T) new a0_2(builder);
          }
        case 64:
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
            IpAddressLocalDataSource localSource = component.ipAddressLocalDataSourceProvider.get();
            IpAddressRemoteDataSource remoteSource =
                component.ipAddressRemoteDataSourceProvider.get();
            return (T) new IpAddressRepository(localSource, remoteSource);
          }
        case 67:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            return (T) new IpAddressRemoteDataSource(context, contextHolder, api);
          }
        case 68:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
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
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            AppState persistenceStorage = component.providePersistenceStorageProvider.get();
            return (T) new SplitTunnelRepository(context, persistenceStorage);
          }
        case 70:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            PortForwardingDataSource source = new PortForwardingDataSource(context, contextHolder, api);
            return (T) new PortForwardingRepository(source);
          }
        case 71:
          {
            Context context = component.appContextModule.a;
            h7.a_2.I(context);
            PlainPreferences preferences = component.createPlainPreferences();
            Gson gson = component.provideGsonProvider.get();
            OtherDevicesLocalDataSource localSource =
                new OtherDevicesLocalDataSource(context, preferences, gson);
            Context remoteContext = component.appContextModule.a;
            h7.a_2.I(remoteContext);
            ContextHolder contextHolder = component.contextHolderProvider.get();
            DialerApi api = component.provideDialerApiProvider.get();
            OtherDeviceRemoteDataSource remoteSource =
                new OtherDeviceRemoteDataSource(remoteContext, contextHolder, api);
            return (T) new OtherDevicesRepository(localSource, remoteSource);
          }
        // An id without a case fails only when get() is first called, not when the provider is
        // created in the constructor.
        default:
          {
            int unknownId = id;
            throw new AssertionError(unknownId);
          }
      }
    }
  }
}
