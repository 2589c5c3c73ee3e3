/*
 * Builds every view model that the app's dependency graph can supply, and exposes them to Hilt's
 * view-model factory by class. The constructor creates one SwitchingProvider per view model, each
 * holding a numeric id. creatorsByName pairs each full class name with its provider, and
 * getViewModelCreators and viewModelKeys turn that pairing into class-keyed maps. When a
 * provider's get is called, its id selects one switch case: that case pulls collaborators from the
 * shared DaggerAppComponent, constructs the view model, sets two repository fields on most of
 * them, and returns it. Two static helpers build repositories that several cases need.
 */
package app.di;

import com.valtavo.SplashViewModel;
import com.valtavo.core.data.createpolicydedicatedvps.CreatePolicyDedicatedVpsDataSource;
import com.valtavo.core.data.createpolicydedicatedvps.CreatePolicyDedicatedVpsRepository;
import com.valtavo.core.data.dashboard.DashboardRepository;
import com.valtavo.core.data.dashboard.navigation.NavigationDataSource;
import com.valtavo.core.data.dashboard.navigation.NavigationDataSourceTV;
import com.valtavo.core.data.dedicatedIp.DedicatedIpDataSource;
import com.valtavo.core.data.dedicatedIp.DedicatedIpRepository;
import com.valtavo.core.data.subscription.SubscriptionRemoteDatasource;
import com.valtavo.core.data.subscription.SubscriptionRepository;
import com.valtavo.core.data.switchworkspace.SwitchWorkspaceAuthTokenRemoteDataSource;
import com.valtavo.core.data.switchworkspace.SwitchWorkspaceAuthTokenRepository;
import com.valtavo.core.data.wireguardconfiguration.WireGuardConfigurationRemoteDataSource;
import com.valtavo.core.data.wireguardconfiguration.WireGuardConfigurationRepository;
import com.valtavo.core.data.zendesk.ZenDeskRemoteDataSource;
import com.valtavo.core.data.zendesk.ZenDeskRepository;
import com.valtavo.ui.accountdetails.AccountDetailsViewModel;
import com.valtavo.ui.auth.AuthViewModel;
import com.valtavo.ui.auth.login.LoginViewModel;
import com.valtavo.ui.auth.useronboarding.UserOnBoardingViewModel;
import com.valtavo.ui.dashboard.DashboardViewModel;
import com.valtavo.ui.dashboard.ReviewViewModel;
import com.valtavo.ui.dashboard.ui.home.HomeViewModel;
import com.valtavo.ui.gateway.ui.GatewaysViewModel;
import com.valtavo.ui.locations.LocationsActivityViewModel;
import com.valtavo.ui.locations.ui.LocationsViewModel;
import com.valtavo.ui.locations.ui.search.SearchViewModel;
import com.valtavo.ui.notifications.NotificationViewModel;
import com.valtavo.ui.permissions.userconsent.UserConsentViewModel;
import com.valtavo.ui.permissions.vpnpermission.VpnPermissionViewModel;
import com.valtavo.ui.referafriend.ReferAFriendViewModel;
import com.valtavo.ui.settings.SettingsViewModel;
import com.valtavo.ui.settings.ui.advanced.AdvancedFragmentViewModel;
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolViewModel;
import com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelViewModel;
import com.valtavo.ui.settings.ui.general.GeneralViewModel;
import com.valtavo.ui.settings.ui.general.language.LanguageViewModel;
import com.valtavo.ui.settings.ui.support.QuickHelpViewModel;
import com.valtavo.ui.setupdevices.SetupOtherDevicesViewModel;
import com.valtavo.ui.shortcuts.ShortcutsViewModel;
import com.valtavo.ui.subscriptions.SubscriptionViewModel;
import com.valtavo.ui.troubleshoot.TroubleshootViewModel;
import com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel;
import helper.DashboardHelper;

import com.lorrovia.bpc.AtomBPCManagerImpl;
import com.valtavo.core.atom.bpc.AtomBPC;
import com.valtavo.core.data.channels.ShortcutDataSource;
import com.valtavo.core.data.channels.ShortcutRepository;

import tracking.AnalyticsManager;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one provider per view model, all bound to the same component and to this instance, so the
 * static helpers and every case in SwitchingProvider reach the graph the same way. The provider
 * fields are final and set once in the constructor. creatorsByName reads them, so a provider has
 * to be assigned before that map is built.
 */
public final class ViewModelFactories extends ViewModelFactoriesBase {
  /**
   * The graph that every case draws its collaborators from. The constructor hands this same object
   * to each SwitchingProvider, so inside get both component and viewModelFactories.component name
   * one graph.
   */
  public final DaggerAppComponent component;

  /**
   * Each provider field below is a SwitchingProvider whose id picks the matching case in
   * SwitchingProvider.get. The id is set in the constructor, and the field is published in
   * creatorsByName under the view model's full class name. A field, its id and its map key must
   * stay in step, or a request for one class would receive an object built for another.
   */
  public final SwitchingProvider accountDetailsViewModelProvider;

  public final SwitchingProvider advancedFragmentViewModelProvider;

  public final SwitchingProvider authViewModelProvider;

  public final SwitchingProvider dashboardViewModelProvider;

  public final SwitchingProvider gatewaysViewModelProvider;

  public final SwitchingProvider generalViewModelProvider;

  public final SwitchingProvider homeViewModelProvider;

  public final SwitchingProvider languageViewModelProvider;

  public final SwitchingProvider locationsActivityViewModelProvider;

  public final SwitchingProvider locationsViewModelProvider;

  public final SwitchingProvider loginViewModelProvider;

  public final SwitchingProvider notificationViewModelProvider;

  public final SwitchingProvider protocolViewModelProvider;

  public final SwitchingProvider quickHelpViewModelProvider;

  public final SwitchingProvider referAFriendViewModelProvider;

  public final SwitchingProvider reviewViewModelProvider;

  public final SwitchingProvider searchViewModelProvider;

  public final SwitchingProvider settingsViewModelProvider;

  public final SwitchingProvider setupOtherDevicesViewModelProvider;

  public final SwitchingProvider splashViewModelProvider;

  public final SwitchingProvider splitTunnelViewModelProvider;

  /**
   * Serves the SplitTunnelViewModel in the splittunneling.home package, through id 21. This is
   * separate from splitTunnelViewModelProvider, id 20, which serves the class with the same simple
   * name one package up.
   */
  public final SwitchingProvider homeSplitTunnelViewModelProvider;

  public final SwitchingProvider subscriptionViewModelProvider;

  public final SwitchingProvider troubleShootFragmentViewModelProvider;

  public final SwitchingProvider troubleshootViewModelProvider;

  public final SwitchingProvider userConsentViewModelProvider;

  public final SwitchingProvider userOnBoardingViewModelProvider;

  public final SwitchingProvider vpnPermissionViewModelProvider;

  /**
   * Uses id 28, the highest id. Its case builds a shared AtomBPC before the view model, and it is
   * the only braced case that sets no repository fields afterwards.
   */
  public final SwitchingProvider shortcutsViewModelProvider;

  /**
   * Only stores the component and allocates the providers. No view model or repository is built
   * here, because a SwitchingProvider constructs objects only when its get is called. That keeps
   * construction cheap enough for viewModelKeys to create a temporary instance just to read the
   * map keys.
   */
  public ViewModelFactories(DaggerAppComponent component, SavedStateHandle savedStateHandle) {
    this.component = component;
    // Ids run from 0 to 28 without gaps, one per provider, and each must equal the case number in
    // SwitchingProvider.get that builds that field's view model. For example, id 3 here reaches
    // case 3, which builds DashboardViewModel. Giving two fields the same id would make both build
    // the same class.
    accountDetailsViewModelProvider = new SwitchingProvider<>(component, this, 0);
    advancedFragmentViewModelProvider = new SwitchingProvider<>(component, this, 1);
    authViewModelProvider = new SwitchingProvider<>(component, this, 2);
    dashboardViewModelProvider = new SwitchingProvider<>(component, this, 3);
    gatewaysViewModelProvider = new SwitchingProvider<>(component, this, 4);
    generalViewModelProvider = new SwitchingProvider<>(component, this, 5);
    homeViewModelProvider = new SwitchingProvider<>(component, this, 6);
    languageViewModelProvider = new SwitchingProvider<>(component, this, 7);
    locationsActivityViewModelProvider = new SwitchingProvider<>(component, this, 8);
    locationsViewModelProvider = new SwitchingProvider<>(component, this, 9);
    loginViewModelProvider = new SwitchingProvider<>(component, this, 10);
    notificationViewModelProvider = new SwitchingProvider<>(component, this, 11);
    protocolViewModelProvider = new SwitchingProvider<>(component, this, 12);
    quickHelpViewModelProvider = new SwitchingProvider<>(component, this, 13);
    referAFriendViewModelProvider = new SwitchingProvider<>(component, this, 14);
    reviewViewModelProvider = new SwitchingProvider<>(component, this, 15);
    searchViewModelProvider = new SwitchingProvider<>(component, this, 16);
    settingsViewModelProvider = new SwitchingProvider<>(component, this, 17);
    setupOtherDevicesViewModelProvider = new SwitchingProvider<>(component, this, 18);
    splashViewModelProvider = new SwitchingProvider<>(component, this, 19);
    splitTunnelViewModelProvider = new SwitchingProvider<>(component, this, 20);
    homeSplitTunnelViewModelProvider = new SwitchingProvider<>(component, this, 21);
    subscriptionViewModelProvider = new SwitchingProvider<>(component, this, 22);
    troubleShootFragmentViewModelProvider = new SwitchingProvider<>(component, this, 23);
    troubleshootViewModelProvider = new SwitchingProvider<>(component, this, 24);
    userConsentViewModelProvider = new SwitchingProvider<>(component, this, 25);
    userOnBoardingViewModelProvider = new SwitchingProvider<>(component, this, 26);
    vpnPermissionViewModelProvider = new SwitchingProvider<>(component, this, 27);
    // A new view model needs four things: a new field, the next unused id here, a case with that
    // number in get, and a put in creatorsByName. An id with no case falls to the default branch,
    // which throws AssertionError.
    shortcutsViewModelProvider = new SwitchingProvider<>(component, this, 28);
  }

  /** The view-model providers keyed by the view models' full class names. */
  public final Map<String, javax.inject.Provider<ViewModel>> creatorsByName() {
    // Builds a new map on each call from the provider fields, keyed by fully qualified class name.
    // The strings must match exactly the classes the cases construct, because the class-keyed maps
    // derived from this one look providers up by those names.
    MapBuilder<String, javax.inject.Provider<ViewModel>> builder = MapBuilder.newMapBuilder(28);
    builder.put("com.valtavo.ui.accountdetails.AccountDetailsViewModel", accountDetailsViewModelProvider);
    builder.put("com.valtavo.ui.settings.ui.advanced.AdvancedFragmentViewModel", advancedFragmentViewModelProvider);
    builder.put("com.valtavo.ui.auth.AuthViewModel", authViewModelProvider);
    builder.put("com.valtavo.ui.dashboard.DashboardViewModel", dashboardViewModelProvider);
    builder.put("com.valtavo.ui.gateway.ui.GatewaysViewModel", gatewaysViewModelProvider);
    builder.put("com.valtavo.ui.settings.ui.general.GeneralViewModel", generalViewModelProvider);
    builder.put("com.valtavo.ui.dashboard.ui.home.HomeViewModel", homeViewModelProvider);
    builder.put("com.valtavo.ui.settings.ui.general.language.LanguageViewModel", languageViewModelProvider);
    builder.put("com.valtavo.ui.locations.LocationsActivityViewModel", locationsActivityViewModelProvider);
    builder.put("com.valtavo.ui.locations.ui.LocationsViewModel", locationsViewModelProvider);
    builder.put("com.valtavo.ui.auth.login.LoginViewModel", loginViewModelProvider);
    builder.put("com.valtavo.ui.notifications.NotificationViewModel", notificationViewModelProvider);
    builder.put("com.valtavo.ui.settings.ui.advanced.protocol.ProtocolViewModel", protocolViewModelProvider);
    builder.put("com.valtavo.ui.settings.ui.support.QuickHelpViewModel", quickHelpViewModelProvider);
    builder.put("com.valtavo.ui.referafriend.ReferAFriendViewModel", referAFriendViewModelProvider);
    builder.put("com.valtavo.ui.dashboard.ReviewViewModel", reviewViewModelProvider);
    builder.put("com.valtavo.ui.locations.ui.search.SearchViewModel", searchViewModelProvider);
    builder.put("com.valtavo.ui.settings.SettingsViewModel", settingsViewModelProvider);
    builder.put("com.valtavo.ui.setupdevices.SetupOtherDevicesViewModel", setupOtherDevicesViewModelProvider);
    builder.put("com.valtavo.SplashViewModel", splashViewModelProvider);
    builder.put("com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelViewModel", splitTunnelViewModelProvider);
    // The two SplitTunnelViewModel classes share a simple name, so only the package part of these
    // keys keeps their entries apart. With one key for both, only one of the two providers could
    // be reached.
    builder.put(
        "com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel",
        homeSplitTunnelViewModelProvider);
    builder.put("com.valtavo.ui.subscriptions.SubscriptionViewModel", subscriptionViewModelProvider);
    builder.put("com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel", troubleShootFragmentViewModelProvider);
    builder.put("com.valtavo.ui.troubleshoot.TroubleshootViewModel", troubleshootViewModelProvider);
    builder.put("com.valtavo.ui.permissions.userconsent.UserConsentViewModel", userConsentViewModelProvider);
    builder.put("com.valtavo.ui.auth.useronboarding.UserOnBoardingViewModel", userOnBoardingViewModelProvider);
    builder.put("com.valtavo.ui.permissions.vpnpermission.VpnPermissionViewModel", vpnPermissionViewModelProvider);
    builder.put("com.valtavo.ui.shortcuts.ShortcutsViewModel", shortcutsViewModelProvider);
    // Both getViewModelCreators and viewModelKeys derive their maps from this result, so a view
    // model left out here cannot be reached through either of them.
    return builder.build();
  }

  /**
   * Wraps the name-keyed providers with Dagger's LazyClassKeyMap, so callers can look them up by
   * Class while the map itself stores only names. For example, a lookup of
   * DashboardViewModel.class goes by its name and finds dashboardViewModelProvider, id 3.
   */
  @Override
  public final Map<Class<?>, javax.inject.Provider<ViewModel>> getViewModelCreators() {
    return LazyClassKeyMap.of(creatorsByName());
  }

  /** Which classes this graph can build, the keys Hilt's view-model factory looks up. */
  public static Map<Class<?>, Boolean> viewModelKeys(DaggerAppComponent component) {
    Map<String, Boolean> keys = new HashMap<>();
    // Builds a new temporary ViewModelFactories on each call, with a null SavedStateHandle, and
    // copies only its key set. get is never called on that instance's providers, so nothing beyond
    // the providers themselves is constructed, and the instance is dropped once the loop ends.
    for (String name : new ViewModelFactories(component, null).creatorsByName().keySet()) {
      keys.put(name, Boolean.TRUE);
    }
    // Uses the same LazyClassKeyMap wrapping as getViewModelCreators, so a Class lookup here also
    // goes by the class's name.
    return LazyClassKeyMap.of(keys);
  }

  @Override
  public final Map<Class<?>, Object> getDelegateFactories() {
    // Always returns an immutable empty map, so no key here has a delegate factory.
    return Collections.emptyMap();
  }

  /**
   * Builds a new WireGuardConfigurationRepository on every call, over its own remote data source.
   * The source takes the application context, the context holder and the dialer API from the
   * factories' component. Cases 4, 6, 9, 16 and 19 call this helper, so each of those view models
   * gets a separate repository and data source instance.
   */
  public static WireGuardConfigurationRepository wireGuardConfigurationRepository(
      ViewModelFactories factories) {
    // Being static, the helper has no this, so it reaches the graph through the factories
    // argument; passing a factories object whose component is null would fail on the first field
    // read.
    return new WireGuardConfigurationRepository(new WireGuardConfigurationRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(factories.component.appContextModule), factories.component.contextHolderProvider.get(), factories.component.provideDialerApiProvider.get()));
  }

  /**
   * Builds a new ZenDeskRepository on each call, from the component's VPN manager and a new
   * ZenDeskRemoteDataSource. The data source takes the same three inputs as the WireGuard helper.
   * Cases 6 and 15 each call this helper, so HomeViewModel and ReviewViewModel each receive a
   * different instance.
   */
  public static ZenDeskRepository zenDeskRepository(ViewModelFactories factories) {
    return new ZenDeskRepository(factories.component.provideVpnManagerProvider.get(), new ZenDeskRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(factories.component.appContextModule), factories.component.contextHolderProvider.get(), factories.component.provideDialerApiProvider.get()));
  }

  /**
   * A provider whose single int id decides which view model get builds. The switch in get is the
   * only place where an id is mapped to a class, and all twenty-nine provider fields are instances
   * of this one class.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * The same graph as viewModelFactories.component, because the ViewModelFactories constructor
     * passes its own component in here.
     */
    public final DaggerAppComponent component;

    /**
     * The owning factories object. The cases read it for the static repository helpers and as a
     * second path to the component.
     */
    public final ViewModelFactories viewModelFactories;

    /**
     * Selects the case in get. It is fixed at construction, so a given provider always builds the
     * same class.
     */
    public final int id;

    public SwitchingProvider(DaggerAppComponent component, ViewModelFactories viewModelFactories, int id) {
      this.component = component;
      this.viewModelFactories = viewModelFactories;
      this.id = id;
    }

    /**
     * Each call runs the whole case again and returns a new view model. Nothing is cached in this
     * class, so any sharing of collaborators comes from what the component's own providers return.
     * The unchecked cast to T holds because creatorsByName pairs each id with the class its case
     * builds.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        // Builds a new SwitchWorkspaceAuthTokenRepository inline, over its own remote data source,
        // so each AccountDetailsViewModel gets a separate one. The other constructor arguments
        // come from the component's providers and create methods.
        case 0: { // com.valtavo.ui.accountdetails.AccountDetailsViewModel
        // There is one call on ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule), matching its single use
        // in the SwitchWorkspaceAuthTokenRemoteDataSource argument.
        AccountDetailsViewModel viewModel = new AccountDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.provideVpnManagerProvider.get(), component.provideAtomProvider.get(), component.analyticsTrackerProvider.get(), component.provideNotificationHelperProvider.get(), component.sessionRepositoryProvider.get(), component.coroutinesDispatcherProvider.get(), component.createAccountRepository(), component.providePersistenceStorageProvider.get(), new SwitchWorkspaceAuthTokenRepository(new SwitchWorkspaceAuthTokenRemoteDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule), viewModelFactories.component.contextHolderProvider.get(), viewModelFactories.component.provideDialerApiProvider.get())));
        // authRepository and accessTokenRepository are assigned only after the constructor
        // returns, so the constructor cannot use them, and the view model is returned only once
        // both are set. Every braced case except 28 follows construction with this same pair of
        // assignments.
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        // Needs no context, no component create methods and no field assignments. It is built only
        // from storage, analytics and Gson.
        case 1: // com.valtavo.ui.settings.ui.advanced.AdvancedFragmentViewModel
        return (T) new AdvancedFragmentViewModel(component.providePersistenceStorageProvider.get(), component.analyticsTrackerProvider.get(), component.provideGsonProvider.get());

        // Its constructor arguments match those of cases 8, 14, 20, 25 and 27, in the same order:
        // analytics tracker, Atom, account repository, notification helper and VPN manager. These
        // cases differ only in the class they construct.
        case 2: { // com.valtavo.ui.auth.AuthViewModel
        AuthViewModel viewModel = new AuthViewModel(component.analyticsTrackerProvider.get(), component.provideAtomProvider.get(), component.createAccountRepository(), component.provideNotificationHelperProvider.get(), component.provideVpnManagerProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        // DashboardHelper, DashboardRepository and the repository's two navigation data sources
        // are all created inline. Each DashboardViewModel therefore gets new instances of all
        // four, while the remaining arguments come from the component. The deeplink dispatcher it
        // receives is also passed to UserOnBoardingViewModel in case 26.
        case 3: { // com.valtavo.ui.dashboard.DashboardViewModel
        // There are three calls on ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule), one for each place
        // that value is passed below: DashboardHelper, NavigationDataSource and
        // NavigationDataSourceTV. Keep the count in step when an argument is added or removed.
        DashboardViewModel viewModel = new DashboardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.provideNotificationHelperProvider.get(), component.provideGsonProvider.get(), component.coroutinesDispatcherProvider.get(), component.analyticsTrackerProvider.get(), component.sessionRepositoryProvider.get(), component.localizedStringsProvider.get(), new DashboardHelper(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule)), component.providePersistenceStorageProvider.get(), new DashboardRepository(viewModelFactories.component.provideVpnManagerProvider.get(), new NavigationDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule)), new NavigationDataSourceTV(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule))), component.createAccountRepository(), component.deeplinkDispatcherProvider.get(), component.feedBackRepositoryProvider.get(), component.connectionSettingsProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 4: // com.valtavo.ui.gateway.ui.GatewaysViewModel
        // The WireGuard repository comes from the local helper and is new on every call. The
        // gateway and OpenVPN configuration repositories come from static DaggerAppComponent
        // methods that take the component. Unlike the braced cases, the auth repository is passed
        // to the constructor rather than set afterwards.
        return (T) new GatewaysViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.coroutinesDispatcherProvider.get(), component.provideVpnManagerProvider.get(), component.analyticsTrackerProvider.get(), component.contextHolderProvider.get(), component.connectionSettingsProvider.get(), component.providePersistenceStorageProvider.get(), component.provideGsonProvider.get(), component.createAuthRepository(), component.provideAtomProvider.get(), component.locationRepositoryProvider.get(), component.switchServerRepositoryProvider.get(), DaggerAppComponent.createGatewayRepository(component), DaggerAppComponent.createOVpnConfigurationRepository(component), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), component.errorRepositoryProvider.get());

        case 5: // com.valtavo.ui.settings.ui.general.GeneralViewModel
        return (T) new GeneralViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.provideVpnManagerProvider.get(), component.analyticsTrackerProvider.get(), component.locationRepositoryProvider.get(), component.providePersistenceStorageProvider.get(), component.localizedStringsProvider.get(), component.splitTunnelRepositoryProvider.get(), component.provideAtomProvider.get());

        // HomeViewModel receives 28 constructor arguments, the most of any case here, and their
        // order must match its constructor exactly. Its notification repository comes from the
        // same static DaggerAppComponent method that case 11 uses.
        case 6: // com.valtavo.ui.dashboard.ui.home.HomeViewModel
        // The two calls match the DedicatedIpDataSource and CreatePolicyDedicatedVpsDataSource
        // arguments. zenDeskRepository and wireGuardConfigurationRepository make their own call
        // before they read the same value.
        // The helper calls and inline constructions give HomeViewModel repository instances of its
        // own, none shared with other view models built here.
        return (T) new HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.provideNotificationHelperProvider.get(), component.atomDataManagerProvider.get(), component.provideEncryptedLocalStorageProvider.get(), ViewModelFactories.zenDeskRepository(viewModelFactories), component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.analyticsTrackerProvider.get(), component.locationRepositoryProvider.get(), component.coroutinesDispatcherProvider.get(), component.contextHolderProvider.get(), component.connectionSettingsProvider.get(), component.errorRepositoryProvider.get(), component.feedBackRepositoryProvider.get(), component.portForwardingRepositoryProvider.get(), component.switchServerRepositoryProvider.get(), component.ipAddressManagerProvider.get(), component.providePersistenceStorageProvider.get(), component.provideGsonProvider.get(), component.sessionRepositoryProvider.get(), component.localizedStringsProvider.get(), new DedicatedIpRepository(new DedicatedIpDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule), viewModelFactories.component.contextHolderProvider.get(), viewModelFactories.component.provideDialerApiProvider.get())), DaggerAppComponent.createNotificationRepository(component), component.userExperimentsProvider.get(), component.createAuthRepository(), component.createAccountRepository(), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), new CreatePolicyDedicatedVpsRepository(new CreatePolicyDedicatedVpsDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule), viewModelFactories.component.contextHolderProvider.get(), viewModelFactories.component.provideDialerApiProvider.get())));

        case 7: // com.valtavo.ui.settings.ui.general.language.LanguageViewModel
        return (T) new LanguageViewModel(component.localizedStringsProvider.get(), component.otherDevicesRepositoryProvider.get(), component.analyticsTrackerProvider.get());

        case 8: { // com.valtavo.ui.locations.LocationsActivityViewModel
        // Same constructor arguments and the same two field assignments as case 2, applied to
        // LocationsActivityViewModel.
        LocationsActivityViewModel viewModel = new LocationsActivityViewModel(component.analyticsTrackerProvider.get(), component.provideAtomProvider.get(), component.createAccountRepository(), component.provideNotificationHelperProvider.get(), component.provideVpnManagerProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 9: // com.valtavo.ui.locations.ui.LocationsViewModel
        // Takes a WireGuard repository from the shared helper, so LocationsViewModel gets its own
        // instance. The auth repository goes into the constructor here, and no fields are set
        // afterwards.
        return (T) new LocationsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.locationRepositoryProvider.get(), component.switchServerRepositoryProvider.get(), component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.analyticsTrackerProvider.get(), component.coroutinesDispatcherProvider.get(), component.contextHolderProvider.get(), component.connectionSettingsProvider.get(), component.providePersistenceStorageProvider.get(), component.provideGsonProvider.get(), component.createAuthRepository(), component.localizedStringsProvider.get(), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), component.errorRepositoryProvider.get());

        case 10: // com.valtavo.ui.auth.login.LoginViewModel
        // LoginViewModel receives both the auth repository and the access token repository as
        // constructor arguments, so it has them during construction instead of through later field
        // assignment. Its login repository and device helper come from component getters.
        return (T) new LoginViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.provideVpnManagerProvider.get(), component.analyticsTrackerProvider.get(), component.getLoginRepository(), component.getDeviceHelper(), component.coroutinesDispatcherProvider.get(), component.notificationStateManagerProvider.get(), component.sessionRepositoryProvider.get(), component.userExperimentsProvider.get(), component.createAuthRepository(), component.getAccessTokenRepository(), component.createAccountRepository(), component.providePersistenceStorageProvider.get());

        case 11: { // com.valtavo.ui.notifications.NotificationViewModel
        // Gets its notification repository from the same static DaggerAppComponent method used for
        // HomeViewModel in case 6, then receives the usual pair of repository fields.
        NotificationViewModel viewModel = new NotificationViewModel(component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.provideNotificationHelperProvider.get(), component.analyticsTrackerProvider.get(), DaggerAppComponent.createNotificationRepository(component), component.coroutinesDispatcherProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 12: { // com.valtavo.ui.settings.ui.advanced.protocol.ProtocolViewModel
        // Combines the context, the Atom data manager and connection settings with the common set
        // of collaborators, and receives the usual field pair after construction.
        ProtocolViewModel viewModel = new ProtocolViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.provideNotificationHelperProvider.get(), component.analyticsTrackerProvider.get(), component.providePersistenceStorageProvider.get(), component.connectionSettingsProvider.get(), component.atomDataManagerProvider.get(), component.createAccountRepository(), component.localizedStringsProvider.get(), component.coroutinesDispatcherProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 13: // com.valtavo.ui.settings.ui.support.QuickHelpViewModel
        // Built from only three collaborators: the feedback repository, the analytics tracker and
        // Atom.
        return (T) new QuickHelpViewModel(component.feedBackRepositoryProvider.get(), component.analyticsTrackerProvider.get(), component.provideAtomProvider.get());

        case 14: { // com.valtavo.ui.referafriend.ReferAFriendViewModel
        ReferAFriendViewModel viewModel = new ReferAFriendViewModel(component.analyticsTrackerProvider.get(), component.provideAtomProvider.get(), component.createAccountRepository(), component.provideNotificationHelperProvider.get(), component.provideVpnManagerProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 15: // com.valtavo.ui.dashboard.ReviewViewModel
        // Gets its ZenDeskRepository from the shared helper, an instance separate from the one
        // HomeViewModel receives.
        return (T) new ReviewViewModel(component.providePersistenceStorageProvider.get(), component.analyticsTrackerProvider.get(), component.coroutinesDispatcherProvider.get(), ViewModelFactories.zenDeskRepository(viewModelFactories));

        case 16: // com.valtavo.ui.locations.ui.search.SearchViewModel
        // Takes its WireGuard repository from the helper and its auth repository as a constructor
        // argument, like LocationsViewModel in case 9, but in a different argument order.
        return (T) new SearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.provideGsonProvider.get(), component.analyticsTrackerProvider.get(), component.provideAtomProvider.get(), component.coroutinesDispatcherProvider.get(), component.createAuthRepository(), component.errorRepositoryProvider.get(), component.locationRepositoryProvider.get(), component.switchServerRepositoryProvider.get(), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), component.contextHolderProvider.get(), component.connectionSettingsProvider.get(), component.providePersistenceStorageProvider.get(), component.provideVpnManagerProvider.get());

        case 17: { // com.valtavo.ui.settings.SettingsViewModel
        // Receives the split-tunnel repository and the Atom data manager alongside the common
        // collaborators, then the usual field pair.
        SettingsViewModel viewModel = new SettingsViewModel(component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.provideNotificationHelperProvider.get(), component.splitTunnelRepositoryProvider.get(), component.coroutinesDispatcherProvider.get(), component.analyticsTrackerProvider.get(), component.atomDataManagerProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 18: { // com.valtavo.ui.setupdevices.SetupOtherDevicesViewModel
        SetupOtherDevicesViewModel viewModel = new SetupOtherDevicesViewModel(component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.provideNotificationHelperProvider.get(), component.analyticsTrackerProvider.get(), component.otherDevicesRepositoryProvider.get(), component.coroutinesDispatcherProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        // Up to the switch-server repository, its arguments are the same as GatewaysViewModel's in
        // case 4, in the same order. It then adds the session repository before the WireGuard and
        // error repositories.
        case 19: // com.valtavo.SplashViewModel
        return (T) new SplashViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.coroutinesDispatcherProvider.get(), component.provideVpnManagerProvider.get(), component.analyticsTrackerProvider.get(), component.contextHolderProvider.get(), component.connectionSettingsProvider.get(), component.providePersistenceStorageProvider.get(), component.provideGsonProvider.get(), component.createAuthRepository(), component.provideAtomProvider.get(), component.locationRepositoryProvider.get(), component.switchServerRepositoryProvider.get(), component.sessionRepositoryProvider.get(), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), component.errorRepositoryProvider.get());

        case 20: { // com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelViewModel
        SplitTunnelViewModel viewModel = new SplitTunnelViewModel(component.analyticsTrackerProvider.get(), component.provideAtomProvider.get(), component.createAccountRepository(), component.provideNotificationHelperProvider.get(), component.provideVpnManagerProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        // Written with its full package because the import names the other SplitTunnelViewModel,
        // which case 20 builds. Besides the common collaborators, this one also takes the
        // split-tunnel repository, the dispatcher and persistent storage.
        case 21: { // com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel
        com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel viewModel = new com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel(component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.provideNotificationHelperProvider.get(), component.analyticsTrackerProvider.get(), component.splitTunnelRepositoryProvider.get(), component.coroutinesDispatcherProvider.get(), component.providePersistenceStorageProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 22: { // com.valtavo.ui.subscriptions.SubscriptionViewModel
        // A new SubscriptionRepository over its own remote data source is built inline on each
        // call. The device helper comes from a component getter, as in case 10.
        SubscriptionViewModel viewModel = new SubscriptionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.provideNotificationHelperProvider.get(), component.analyticsTrackerProvider.get(), component.createAccountRepository(), new SubscriptionRepository(new SubscriptionRemoteDatasource(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelFactories.component.appContextModule), viewModelFactories.component.contextHolderProvider.get(), viewModelFactories.component.provideDialerApiProvider.get())), component.coroutinesDispatcherProvider.get(), component.providePersistenceStorageProvider.get(), component.getDeviceHelper(), component.sessionRepositoryProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 23: { // com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel
        // Same arguments as case 2 plus the application context, placed first, though in a
        // different order.
        TroubleShootFragmentViewModel viewModel = new TroubleShootFragmentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.analyticsTrackerProvider.get(), component.provideVpnManagerProvider.get(), component.provideAtomProvider.get(), component.provideNotificationHelperProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 24: { // com.valtavo.ui.troubleshoot.TroubleshootViewModel
        // Adds persistent storage and the dispatcher to the common collaborators, then receives
        // the usual field pair.
        TroubleshootViewModel viewModel = new TroubleshootViewModel(component.provideAtomProvider.get(), component.provideVpnManagerProvider.get(), component.provideNotificationHelperProvider.get(), component.analyticsTrackerProvider.get(), component.providePersistenceStorageProvider.get(), component.coroutinesDispatcherProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 25: { // com.valtavo.ui.permissions.userconsent.UserConsentViewModel
        // Same constructor arguments and field pair as case 2.
        UserConsentViewModel viewModel = new UserConsentViewModel(component.analyticsTrackerProvider.get(), component.provideAtomProvider.get(), component.createAccountRepository(), component.provideNotificationHelperProvider.get(), component.provideVpnManagerProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 26: { // com.valtavo.ui.auth.useronboarding.UserOnBoardingViewModel
        // Also receives the localized strings and the deeplink dispatcher, which
        // DashboardViewModel in case 3 receives as well.
        UserOnBoardingViewModel viewModel = new UserOnBoardingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), component.localizedStringsProvider.get(), component.provideVpnManagerProvider.get(), component.provideAtomProvider.get(), component.provideNotificationHelperProvider.get(), component.analyticsTrackerProvider.get(), component.deeplinkDispatcherProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        case 27: { // com.valtavo.ui.permissions.vpnpermission.VpnPermissionViewModel
        // Same constructor arguments and field pair as case 2.
        VpnPermissionViewModel viewModel = new VpnPermissionViewModel(component.analyticsTrackerProvider.get(), component.provideAtomProvider.get(), component.createAccountRepository(), component.provideNotificationHelperProvider.get(), component.provideVpnManagerProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.getAccessTokenRepository();
        return (T) viewModel;
        }

        // Unlike the other braced cases, this one sets no repository fields. The view model gets a
        // new AnalyticsManager that wraps the component's analytics tracker, while AtomBPC is
        // given the tracker itself.
        case 28: { // com.valtavo.ui.shortcuts.ShortcutsViewModel (added after the 28 above)
        // One AtomBPC, on the SDK's inventory manager once it is initialised, serves both the
        // shortcut data source and the view model.
        AtomBPC atomBPC = new AtomBPC(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), AtomBPCManagerImpl.Companion.getInstance(), component.provideAtomManagerProvider.get(), component.analyticsTrackerProvider.get(), component.providePersistenceStorageProvider.get());
        // Each call to get builds its own AtomBPC, so two ShortcutsViewModel instances never share
        // one. The application context is fetched three times in this case, once each for AtomBPC,
        // ShortcutDataSource and the view model.
        return (T) new ShortcutsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule), new ShortcutRepository(new ShortcutDataSource(atomBPC, ApplicationContextModule_ProvideContextFactory.provideContext(component.appContextModule))), component.locationRepositoryProvider.get(), atomBPC, component.coroutinesDispatcherProvider.get(), new AnalyticsManager(component.analyticsTrackerProvider.get()));
        }

        // Reached only for an id outside 0 to 28. The AssertionError carries the id that had no
        // case.
        default: throw new AssertionError(id);
      }
    }
  }
}
