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
import com.valtavo.ui.subscriptions.SubscriptionViewModel;
import com.valtavo.ui.troubleshoot.TroubleshootViewModel;
import com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel;
import helper.DashboardHelper;

/**
 * Holds one SwitchingProvider per view model and exposes them keyed by full class name through
 * getViewModelCreators. The fields are listed in the order of the ids 0 to 27 assigned in the
 * constructor.
 */
public final class ViewModelFactories extends ViewModelFactoriesBase {
  public final DaggerAppComponent component;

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

  public final SwitchingProvider homeSplitTunnelViewModelProvider;

  public final SwitchingProvider subscriptionViewModelProvider;

  public final SwitchingProvider troubleShootFragmentViewModelProvider;

  public final SwitchingProvider troubleshootViewModelProvider;

  public final SwitchingProvider userConsentViewModelProvider;

  public final SwitchingProvider userOnBoardingViewModelProvider;

  public final SwitchingProvider vpnPermissionViewModelProvider;

  /**
   * Every provider receives the same component that is stored in this.component, so inside
   * SwitchingProvider.get, component and viewModelFactories.component reach one object. Each id
   * here must match the case with that number in SwitchingProvider.get and the key this field is
   * paired with in getViewModelCreators. Swapping two ids makes each provider build the other's
   * view model.
   */
  public ViewModelFactories(DaggerAppComponent component, SmartConnectDelayedTask uiForTracking) {
    this.component = component;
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
  }

  @Override
  public final d9.n_2 getViewModelCreators() {
    h7.a_2.D(28, "expectedSize");
    // 28 equals the number of entries added below, one per id from 0 to 27. Adding a view model
    // means a new field, a new id in the constructor, a new case in SwitchingProvider.get and a
    // new entry here, with this size raised to match.
    d9.h_2.a_2 builder = new d9.h_2.a_2<>(28);
    // Keys are full class names written as plain strings, so a renamed or moved view model class
    // needs its key edited by hand. The string is not checked against the class.
    builder.b("com.valtavo.ui.accountdetails.AccountDetailsViewModel", accountDetailsViewModelProvider);
    builder.b("com.valtavo.ui.settings.ui.advanced.AdvancedFragmentViewModel", advancedFragmentViewModelProvider);
    builder.b("com.valtavo.ui.auth.AuthViewModel", authViewModelProvider);
    builder.b("com.valtavo.ui.dashboard.DashboardViewModel", dashboardViewModelProvider);
    builder.b("com.valtavo.ui.gateway.ui.GatewaysViewModel", gatewaysViewModelProvider);
    builder.b("com.valtavo.ui.settings.ui.general.GeneralViewModel", generalViewModelProvider);
    builder.b("com.valtavo.ui.dashboard.ui.home.HomeViewModel", homeViewModelProvider);
    builder.b("com.valtavo.ui.settings.ui.general.language.LanguageViewModel", languageViewModelProvider);
    builder.b("com.valtavo.ui.locations.LocationsActivityViewModel", locationsActivityViewModelProvider);
    builder.b("com.valtavo.ui.locations.ui.LocationsViewModel", locationsViewModelProvider);
    builder.b("com.valtavo.ui.auth.login.LoginViewModel", loginViewModelProvider);
    builder.b("com.valtavo.ui.notifications.NotificationViewModel", notificationViewModelProvider);
    builder.b("com.valtavo.ui.settings.ui.advanced.protocol.ProtocolViewModel", protocolViewModelProvider);
    builder.b("com.valtavo.ui.settings.ui.support.QuickHelpViewModel", quickHelpViewModelProvider);
    builder.b("com.valtavo.ui.referafriend.ReferAFriendViewModel", referAFriendViewModelProvider);
    builder.b("com.valtavo.ui.dashboard.ReviewViewModel", reviewViewModelProvider);
    builder.b("com.valtavo.ui.locations.ui.search.SearchViewModel", searchViewModelProvider);
    builder.b("com.valtavo.ui.settings.SettingsViewModel", settingsViewModelProvider);
    builder.b("com.valtavo.ui.setupdevices.SetupOtherDevicesViewModel", setupOtherDevicesViewModelProvider);
    builder.b("com.valtavo.SplashViewModel", splashViewModelProvider);
    builder.b("com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelViewModel", splitTunnelViewModelProvider);
    // The two SplitTunnelViewModel classes share a simple name and differ only by the home package
    // segment. Only the full name keeps these two keys apart, and this one maps to id 21, not 20.
    builder.b(
        "com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel",
        homeSplitTunnelViewModelProvider);
    builder.b("com.valtavo.ui.subscriptions.SubscriptionViewModel", subscriptionViewModelProvider);
    builder.b("com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel", troubleShootFragmentViewModelProvider);
    builder.b("com.valtavo.ui.troubleshoot.TroubleshootViewModel", troubleshootViewModelProvider);
    builder.b("com.valtavo.ui.permissions.userconsent.UserConsentViewModel", userConsentViewModelProvider);
    builder.b("com.valtavo.ui.auth.useronboarding.UserOnBoardingViewModel", userOnBoardingViewModelProvider);
    builder.b("com.valtavo.ui.permissions.vpnpermission.VpnPermissionViewModel", vpnPermissionViewModelProvider);
    return d9.n_2.h(builder.b, builder.a);
  }

  @Override
  public final d9.n_2 getDelegateFactories() {
    return d9.n_2.E;
  }

  /**
   * Builds a new repository and a new remote data source on every call, so each view model that
   * asks gets its own pair. Called from cases 4, 6, 9, 16 and 19.
   */
  public static WireGuardConfigurationRepository wireGuardConfigurationRepository(
      ViewModelFactories factories) {
    h7.a_2.I(factories.component.appModule.a);
    return new WireGuardConfigurationRepository(new WireGuardConfigurationRemoteDataSource(factories.component.appModule.a, factories.component.remoteRequestFactory.get(), factories.component.dialerApi.get()));
  }

  /**
   * Follows the same pattern as wireGuardConfigurationRepository, with a fresh repository and data
   * source per call, here combined with the component's vpnManager. Called from cases 6 and 15.
   */
  public static ZenDeskRepository zenDeskRepository(ViewModelFactories factories) {
    h7.a_2.I(factories.component.appModule.a);
    return new ZenDeskRepository(factories.component.vpnManager.get(), new ZenDeskRemoteDataSource(factories.component.appModule.a, factories.component.remoteRequestFactory.get(), factories.component.dialerApi.get()));
  }

  /**
   * One provider class serves all 28 view models, and its id, fixed at construction, selects which
   * one get builds. The ViewModelFactories constructor only hands out ids 0 to 27. Any other id
   * falls to the default branch and throws.
   */
  public static final class SwitchingProvider<T> implements bi.b_2<T> {
    public final DaggerAppComponent component;

    public final ViewModelFactories viewModelFactories;

    public final int id;

    public SwitchingProvider(DaggerAppComponent component, ViewModelFactories viewModelFactories, int id) {
      this.component = component;
      this.viewModelFactories = viewModelFactories;
      this.id = id;
    }

    /**
     * Each call builds a new view model, since nothing here keeps the result; two calls with the
     * same id give two separate instances. The cast to T is unchecked: only the id decides the
     * class, so a provider whose type argument disagrees with its id returns without error here
     * and fails with a ClassCastException where the caller first uses the result as T.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        case 0: { // com.valtavo.ui.accountdetails.AccountDetailsViewModel
        h7.a_2.I(component.appModule.a);
        // There is one call on viewModelFactories.component.appModule.a, matching its single use
        // in the SwitchWorkspaceAuthTokenRemoteDataSource argument.
        h7.a_2.I(viewModelFactories.component.appModule.a);
        AccountDetailsViewModel viewModel = new AccountDetailsViewModel(component.appModule.a, component.vpnManager.get(), component.atom.get(), component.analyticsTracker.get(), component.connectionStore.get(), component.sessionRepository.get(), component.dispatcherProvider.get(), component.createAccountRepository(), component.persistenceStorage.get(), new SwitchWorkspaceAuthTokenRepository(new SwitchWorkspaceAuthTokenRemoteDataSource(viewModelFactories.component.appModule.a, viewModelFactories.component.remoteRequestFactory.get(), viewModelFactories.component.dialerApi.get())));
        // authRepository and accessTokenRepository are assigned after the constructor returns, so
        // the view model's constructor runs before these two assignments. The view models in cases
        // 4, 6, 9, 10, 16 and 19 instead take createAuthRepository as a constructor argument and
        // get no assignment.
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 1: // com.valtavo.ui.settings.ui.advanced.AdvancedFragmentViewModel
        return (T) new AdvancedFragmentViewModel(component.persistenceStorage.get(), component.analyticsTracker.get(), component.gson.get());

        case 2: { // com.valtavo.ui.auth.AuthViewModel
        AuthViewModel viewModel = new AuthViewModel(component.analyticsTracker.get(), component.atom.get(), component.createAccountRepository(), component.connectionStore.get(), component.vpnManager.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 3: { // com.valtavo.ui.dashboard.DashboardViewModel
        h7.a_2.I(component.appModule.a);
        // There are three calls on viewModelFactories.component.appModule.a, one for each place
        // that value is passed below: DashboardHelper, NavigationDataSource and
        // NavigationDataSourceTV. Keep the count in step when an argument is added or removed.
        h7.a_2.I(viewModelFactories.component.appModule.a);
        h7.a_2.I(viewModelFactories.component.appModule.a);
        h7.a_2.I(viewModelFactories.component.appModule.a);
        DashboardViewModel viewModel = new DashboardViewModel(component.appModule.a, component.atom.get(), component.vpnManager.get(), component.connectionStore.get(), component.gson.get(), component.dispatcherProvider.get(), component.analyticsTracker.get(), component.sessionRepository.get(), component.sessionHelper.get(), new DashboardHelper(viewModelFactories.component.appModule.a), component.persistenceStorage.get(), new DashboardRepository(viewModelFactories.component.vpnManager.get(), new NavigationDataSource(viewModelFactories.component.appModule.a), new NavigationDataSourceTV(viewModelFactories.component.appModule.a)), component.createAccountRepository(), component.deepLinkManager.get(), component.feedBackRepository.get(), component.connectionSettings.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 4: // com.valtavo.ui.gateway.ui.GatewaysViewModel
        h7.a_2.I(component.appModule.a);
        return (T) new GatewaysViewModel(component.appModule.a, component.dispatcherProvider.get(), component.vpnManager.get(), component.analyticsTracker.get(), component.remoteRequestFactory.get(), component.connectionSettings.get(), component.persistenceStorage.get(), component.gson.get(), component.createAuthRepository(), component.atom.get(), component.locationRepository.get(), component.switchServerRepository.get(), DaggerAppComponent.createGatewayRepository(component), DaggerAppComponent.createOVpnConfigurationRepository(component), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), component.errorRepository.get());

        case 5: // com.valtavo.ui.settings.ui.general.GeneralViewModel
        h7.a_2.I(component.appModule.a);
        return (T) new GeneralViewModel(component.appModule.a, component.vpnManager.get(), component.analyticsTracker.get(), component.locationRepository.get(), component.persistenceStorage.get(), component.sessionHelper.get(), component.splitTunnelRepository.get(), component.atom.get());

        case 6: // com.valtavo.ui.dashboard.ui.home.HomeViewModel
        h7.a_2.I(component.appModule.a);
        // The two calls match the DedicatedIpDataSource and CreatePolicyDedicatedVpsDataSource
        // arguments. zenDeskRepository and wireGuardConfigurationRepository make their own call
        // before they read the same value.
        h7.a_2.I(viewModelFactories.component.appModule.a);
        h7.a_2.I(viewModelFactories.component.appModule.a);
        // The helper calls and inline constructions give HomeViewModel repository instances of its
        // own, none shared with other view models built here.
        return (T) new HomeViewModel(component.appModule.a, component.connectionStore.get(), component.atomDataManager.get(), component.secureStore.get(), ViewModelFactories.zenDeskRepository(viewModelFactories), component.atom.get(), component.vpnManager.get(), component.analyticsTracker.get(), component.locationRepository.get(), component.dispatcherProvider.get(), component.remoteRequestFactory.get(), component.connectionSettings.get(), component.errorRepository.get(), component.feedBackRepository.get(), component.portForwardingRepository.get(), component.switchServerRepository.get(), component.ipAddressManager.get(), component.persistenceStorage.get(), component.gson.get(), component.sessionRepository.get(), component.sessionHelper.get(), new DedicatedIpRepository(new DedicatedIpDataSource(viewModelFactories.component.appModule.a, viewModelFactories.component.remoteRequestFactory.get(), viewModelFactories.component.dialerApi.get())), DaggerAppComponent.createNotificationRepository(component), component.userExperiments.get(), component.createAuthRepository(), component.createAccountRepository(), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), new CreatePolicyDedicatedVpsRepository(new CreatePolicyDedicatedVpsDataSource(viewModelFactories.component.appModule.a, viewModelFactories.component.remoteRequestFactory.get(), viewModelFactories.component.dialerApi.get())));

        case 7: // com.valtavo.ui.settings.ui.general.language.LanguageViewModel
        return (T) new LanguageViewModel(component.sessionHelper.get(), component.otherDevicesRepository.get(), component.analyticsTracker.get());

        case 8: { // com.valtavo.ui.locations.LocationsActivityViewModel
        LocationsActivityViewModel viewModel = new LocationsActivityViewModel(component.analyticsTracker.get(), component.atom.get(), component.createAccountRepository(), component.connectionStore.get(), component.vpnManager.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 9: // com.valtavo.ui.locations.ui.LocationsViewModel
        h7.a_2.I(component.appModule.a);
        return (T) new LocationsViewModel(component.appModule.a, component.locationRepository.get(), component.switchServerRepository.get(), component.atom.get(), component.vpnManager.get(), component.analyticsTracker.get(), component.dispatcherProvider.get(), component.remoteRequestFactory.get(), component.connectionSettings.get(), component.persistenceStorage.get(), component.gson.get(), component.createAuthRepository(), component.sessionHelper.get(), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), component.errorRepository.get());

        case 10: // com.valtavo.ui.auth.login.LoginViewModel
        h7.a_2.I(component.appModule.a);
        return (T) new LoginViewModel(component.appModule.a, component.vpnManager.get(), component.analyticsTracker.get(), component.createLoginRepository(), component.createDeviceHelper(), component.dispatcherProvider.get(), component.pushNotificationHandler.get(), component.sessionRepository.get(), component.userExperiments.get(), component.createAuthRepository(), component.createAccessTokenRepository(), component.createAccountRepository(), component.persistenceStorage.get());

        case 11: { // com.valtavo.ui.notifications.NotificationViewModel
        NotificationViewModel viewModel = new NotificationViewModel(component.atom.get(), component.vpnManager.get(), component.connectionStore.get(), component.analyticsTracker.get(), DaggerAppComponent.createNotificationRepository(component), component.dispatcherProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 12: { // com.valtavo.ui.settings.ui.advanced.protocol.ProtocolViewModel
        h7.a_2.I(component.appModule.a);
        ProtocolViewModel viewModel = new ProtocolViewModel(component.appModule.a, component.atom.get(), component.vpnManager.get(), component.connectionStore.get(), component.analyticsTracker.get(), component.persistenceStorage.get(), component.connectionSettings.get(), component.atomDataManager.get(), component.createAccountRepository(), component.sessionHelper.get(), component.dispatcherProvider.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 13: // com.valtavo.ui.settings.ui.support.QuickHelpViewModel
        return (T) new QuickHelpViewModel(component.feedBackRepository.get(), component.analyticsTracker.get(), component.atom.get());

        case 14: { // com.valtavo.ui.referafriend.ReferAFriendViewModel
        ReferAFriendViewModel viewModel = new ReferAFriendViewModel(component.analyticsTracker.get(), component.atom.get(), component.createAccountRepository(), component.connectionStore.get(), component.vpnManager.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 15: // com.valtavo.ui.dashboard.ReviewViewModel
        return (T) new ReviewViewModel(component.persistenceStorage.get(), component.analyticsTracker.get(), component.dispatcherProvider.get(), ViewModelFactories.zenDeskRepository(viewModelFactories));

        case 16: // com.valtavo.ui.locations.ui.search.SearchViewModel
        h7.a_2.I(component.appModule.a);
        return (T) new SearchViewModel(component.appModule.a, component.gson.get(), component.analyticsTracker.get(), component.atom.get(), component.dispatcherProvider.get(), component.createAuthRepository(), component.errorRepository.get(), component.locationRepository.get(), component.switchServerRepository.get(), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), component.remoteRequestFactory.get(), component.connectionSettings.get(), component.persistenceStorage.get(), component.vpnManager.get());

        case 17: { // com.valtavo.ui.settings.SettingsViewModel
        SettingsViewModel viewModel = new SettingsViewModel(component.atom.get(), component.vpnManager.get(), component.connectionStore.get(), component.splitTunnelRepository.get(), component.dispatcherProvider.get(), component.analyticsTracker.get(), component.atomDataManager.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 18: { // com.valtavo.ui.setupdevices.SetupOtherDevicesViewModel
        SetupOtherDevicesViewModel viewModel = new SetupOtherDevicesViewModel(component.atom.get(), component.vpnManager.get(), component.connectionStore.get(), component.analyticsTracker.get(), component.otherDevicesRepository.get(), component.dispatcherProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 19: // com.valtavo.SplashViewModel
        h7.a_2.I(component.appModule.a);
        return (T) new SplashViewModel(component.appModule.a, component.dispatcherProvider.get(), component.vpnManager.get(), component.analyticsTracker.get(), component.remoteRequestFactory.get(), component.connectionSettings.get(), component.persistenceStorage.get(), component.gson.get(), component.createAuthRepository(), component.atom.get(), component.locationRepository.get(), component.switchServerRepository.get(), component.sessionRepository.get(), ViewModelFactories.wireGuardConfigurationRepository(viewModelFactories), component.errorRepository.get());

        case 20: { // com.valtavo.ui.settings.ui.advanced.splittunneling.SplitTunnelViewModel
        SplitTunnelViewModel viewModel = new SplitTunnelViewModel(component.analyticsTracker.get(), component.atom.get(), component.createAccountRepository(), component.connectionStore.get(), component.vpnManager.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 21: { // com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel
        // The class is written out in full because the imported SplitTunnelViewModel is the
        // advanced.splittunneling class built in case 20.
        com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel viewModel = new com.valtavo.ui.settings.ui.advanced.splittunneling.home.SplitTunnelViewModel(component.atom.get(), component.vpnManager.get(), component.connectionStore.get(), component.analyticsTracker.get(), component.splitTunnelRepository.get(), component.dispatcherProvider.get(), component.persistenceStorage.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 22: { // com.valtavo.ui.subscriptions.SubscriptionViewModel
        h7.a_2.I(component.appModule.a);
        // There is one call here, matching the SubscriptionRemoteDatasource argument below.
        h7.a_2.I(viewModelFactories.component.appModule.a);
        SubscriptionViewModel viewModel = new SubscriptionViewModel(component.appModule.a, component.atom.get(), component.vpnManager.get(), component.connectionStore.get(), component.analyticsTracker.get(), component.createAccountRepository(), new SubscriptionRepository(new SubscriptionRemoteDatasource(viewModelFactories.component.appModule.a, viewModelFactories.component.remoteRequestFactory.get(), viewModelFactories.component.dialerApi.get())), component.dispatcherProvider.get(), component.persistenceStorage.get(), component.createDeviceHelper(), component.sessionRepository.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 23: { // com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel
        h7.a_2.I(component.appModule.a);
        TroubleShootFragmentViewModel viewModel = new TroubleShootFragmentViewModel(component.appModule.a, component.analyticsTracker.get(), component.vpnManager.get(), component.atom.get(), component.connectionStore.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 24: { // com.valtavo.ui.troubleshoot.TroubleshootViewModel
        TroubleshootViewModel viewModel = new TroubleshootViewModel(component.atom.get(), component.vpnManager.get(), component.connectionStore.get(), component.analyticsTracker.get(), component.persistenceStorage.get(), component.dispatcherProvider.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 25: { // com.valtavo.ui.permissions.userconsent.UserConsentViewModel
        UserConsentViewModel viewModel = new UserConsentViewModel(component.analyticsTracker.get(), component.atom.get(), component.createAccountRepository(), component.connectionStore.get(), component.vpnManager.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 26: { // com.valtavo.ui.auth.useronboarding.UserOnBoardingViewModel
        h7.a_2.I(component.appModule.a);
        UserOnBoardingViewModel viewModel = new UserOnBoardingViewModel(component.appModule.a, component.sessionHelper.get(), component.vpnManager.get(), component.atom.get(), component.connectionStore.get(), component.analyticsTracker.get(), component.deepLinkManager.get(), component.createAccountRepository());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        case 27: { // com.valtavo.ui.permissions.vpnpermission.VpnPermissionViewModel
        VpnPermissionViewModel viewModel = new VpnPermissionViewModel(component.analyticsTracker.get(), component.atom.get(), component.createAccountRepository(), component.connectionStore.get(), component.vpnManager.get());
        viewModel.authRepository = viewModelFactories.component.createAuthRepository();
        viewModel.accessTokenRepository = viewModelFactories.component.createAccessTokenRepository();
        return (T) viewModel;
        }

        // This branch is reached only for an id outside 0 to 27. The id is carried in the error so
        // the provider that was set up wrongly can be found.
        default: throw new AssertionError(id);
      }
    }
  }
}
