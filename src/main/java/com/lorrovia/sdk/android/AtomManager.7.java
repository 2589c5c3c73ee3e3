package com.lorrovia.sdk.android;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import app.atom.AtomManager2;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.AtomNotification;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.mixpanel.MPBody;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomPreVpnRepository;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import com.google.gson.internal.LinkedTreeMap;
import com.silencedut.taskscheduler.Task;
import de.blinkt.openvpn.core.ProfileManager;

import stream.FilterMapStream;
import stream.ListStream;
import stream.Streams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.strongswan.android.logic.VpnStateService;

public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {
    private static EventListener eventListener;
    private static final List<VPNStateListener> mVpnStateListeners;
    private static final List<ConnectedLocationListener> mConnectedLocationListener;
    private AtomController atomController;
    AtomPreVpnRepository atomPreVPNRepository;
    AtomRepository atomRepository;
    private String lastMPKey;
    List<InventoryAcknowledgementServer> mAcknowledgementServerInventoryList;
    List<InventoryChannel> mChannelInventoryList;
    List<Channel> mChannelList;
    List<InventoryCity> mCityInventoryList;
    List<com.lorrovia.core.models.City> mCityList;
    public Context mContext;
    List<InventorySmartConnect> mSmartConnectInventoryList;
    private int resellerId;
    public VPNProperties vpnProperties;
    OfflineInventoryProvider offlineInventoryProvider;
    private String mSecretKey;
    private ApiUrls mApiUrls;

    private static final String FILE_POLICY_JSON = "policy.json";

    /**
     * Picks the analytics key: the staging key when the locally stored inventory body is flagged
     * as staging, otherwise the telemetry key from ApiUrls. Both are passed through dcMPKey with
     * Xyz.getDC(). Any exception while reading the local data falls through to the telemetry key,
     * so a missing or unreadable local file counts as not staging.
     */
    private String getMPKey() {
        try {
            // Staging inventories use a separate analytics key
            if (offlineInventoryProvider != null && offlineInventoryProvider.getLocalFileData() != null
                    && offlineInventoryProvider.getLocalFileData().getBody() != null
                    && offlineInventoryProvider.getLocalFileData().getBody().isStaging()) {
                return dcMPKey(Xyz.getAS(), Xyz.getDC());
            }
        } catch (Exception e) {
        }
        return dcMPKey(ApiUrls.getInstance(mContext).getTelemetry_key(), Xyz.getDC());
    }

    /**
     * Applies the fetched policy to this manager and also writes it to policy.json for later
     * offline use. A null response or any error leaves the current policy and file untouched.
     * Nothing happens at all if the pre-VPN repository is null.
     */
    private void getPolicyJson(int policyId) {
        if (atomPreVPNRepository != null) {
            atomPreVPNRepository.getPolicyJson(policyId, new Callback<PolicyJsonResponse>() {
                @Override
                public void onSuccess(PolicyJsonResponse policyResJson) {
                    if (policyResJson != null) {
                        setPolicyJson(AtomManager.this, policyResJson);
                        offlineInventoryProvider.savePolicyJsonToLocal(FILE_POLICY_JSON, policyResJson);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    exception.getMessage();
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    exception.getMessage();
                }
            });
        }
    }


    /**
     * Builds the notification for a proxy connection, using the configured AtomNotification values where set
     */
    private proxy.ProxyNotification getProxyNotification() {
        String notificationTitle = "You are now secured with Atom";
        int notificationId = 99999;
        int themeColor = Color.BLUE;
        String proxyConnectedMessage = mContext.getString(de.blinkt.openvpn.R.string.state_connected);
        int notificationIcon = de.blinkt.openvpn.R.drawable.ic_stat_icn_connected;
        AtomNotification atomNotification = atomConfig.getAtomNotification();
        if (atomNotification != null) {
            notificationId = atomConfig.getAtomNotification().getNotificationId() > 0 ? atomConfig.getAtomNotification().getNotificationId() : notificationId;
            notificationTitle = atomConfig.getAtomNotification().getNotificationTitle() != null ? atomConfig.getAtomNotification().getNotificationTitle() : notificationTitle;
            themeColor = atomConfig.getAtomNotification().getThemeColor() > 0 ? atomConfig.getAtomNotification().getThemeColor() : themeColor;
            proxyConnectedMessage = atomConfig.getAtomNotification().getNotificationConnectedMessage() != null ? atomConfig.getAtomNotification().getNotificationConnectedMessage() : proxyConnectedMessage;
            notificationIcon = (atomConfig.getAtomNotification().getNotificationIcon()) == 0 ? notificationIcon : atomConfig.getAtomNotification().getNotificationIcon();
        }
        // The traffic format has four %s slots: the first pair follows the down arrow and the
        // second pair follows the up arrow.
        return new proxy.ProxyNotification(notificationId, mContext.getPackageName(), notificationTitle, proxyConnectedMessage, mContext.getString(de.blinkt.openvpn.R.string.state_connecting), "\u2193 %s | %s \u2191 %s | %s ", mContext.getString(de.blinkt.openvpn.R.string.state_disconnected), themeColor, notificationIcon, de.blinkt.openvpn.R.drawable.ic_menu_close_clear_cancel, mContext.getString(de.blinkt.openvpn.R.string.cancel_connection), DisconnectVPN.class.getName());
    }

    /**
     * Caches the parsed list in the field before calling back. With a null body or a null
     * repository, the callback is never invoked.
     */
    private void getRemoteAcknowledgmentServers(CollectionCallback<InventoryAcknowledgementServer> callback) {
        if (atomRepository != null) {
            atomRepository.getAcknowledgementServers(mApiUrls.getInventory_getAcknowledgementServer(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        mAcknowledgementServerInventoryList = offlineInventoryProvider.getInventoryAcknowledgmentServersFromInventory(inventoryBody);
                        callback.onSuccess(mAcknowledgementServerInventoryList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }

    /**
     * Caches both the inventory channels and the Channel models. The caller gets a new list, so
     * adding or removing items does not alter mChannelList.
     */
    private void getRemoteChannels(CollectionCallback<Channel> callback) {
        if (atomRepository != null) {
            atomRepository.getChannels(mApiUrls.getInventory_getChannels(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        mChannelInventoryList = offlineInventoryProvider.getInventoryChannelsFromInventory(inventoryBody);
                        mChannelList = offlineInventoryProvider.getChannelsFromInventory(inventoryBody);
                        List<Channel> channelList = new ArrayList<>(mChannelList);
                        callback.onSuccess(channelList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }


    /**
     * The data-center mapping runs after both city lists are cached and before the copy is taken,
     * so the caller receives the list in its post-mapping state.
     */
    private void getRemoteCities(CollectionCallback<com.lorrovia.core.models.City> callback) {
        if (atomRepository != null) {
            atomRepository.getCities(mApiUrls.getInventory_getCities(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        mCityInventoryList = offlineInventoryProvider.getInventoryCitiesFromInventory(inventoryBody);
                        mCityList = offlineInventoryProvider.getCitiesFromInventory(inventoryBody);
                        runMapDataCentersToCities(AtomManager.this);
                        List<com.lorrovia.core.models.City> cityList = new ArrayList<>(mCityList);
                        callback.onSuccess(cityList);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }

    /**
     * The response is round-tripped through JSON into a LinkedTreeMap and then into
     * RemoteConfigResponse. It is saved as remoteconfig.json only if it deserializes under that
     * name. Errors are ignored, so the previously stored config stays in effect.
     */
    private void getRemoteConfigFromS3(int configId) {
        if (atomPreVPNRepository != null) {
            atomPreVPNRepository.getRemoteConfigJson(configId, new Callback<Object>() {
                @Override
                public void onSuccess(Object remoteConfigJson) {
                    if (remoteConfigJson != null) {
                        RemoteConfigResponse remoteConfigResponse = Common.getObjectFromGSON(Common.getJSON(remoteConfigJson, LinkedTreeMap.class), RemoteConfigResponse.class);
                        if (offlineInventoryProvider.isJsonDeSerialized(Common.getJSON(remoteConfigResponse), "remoteconfig.json")) {
                            // Save the config file off the main thread, then reload it
                            AsyncTask.execute(new Task() {
                                @Override
                                public Object doInBackground() {
                                    try {
                                        offlineInventoryProvider.saveContentToLocalAppFile(mContext, Common.getJSON(remoteConfigResponse), "remoteconfig.json");
                                        return "success";
                                    } catch (Exception e) {
                                        return null;
                                    }
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    // A null result means the file write threw. The reload is then
                                    // skipped and both the provider and AtomController.mStatus
                                    // keep the old config.
                                    if (result != null) {
                                        offlineInventoryProvider.populateRemoteConfig(offlineInventoryProvider.getRemoteConfigData());
                                        AtomController.mStatus.setRemoteConfig(offlineInventoryProvider.getRemoteConfig());
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(AtomException exception) {
                }

                @Override
                public void onNetworkError(AtomException exception) {
                }
            });
        }
    }

    /**
     * Passed straight through without caching. Each call hits the repository again.
     */
    private void getRemoteConfigurations(CollectionCallback<InventoryOvpnConfiguration> callback) {
        if (atomRepository != null) {
            atomRepository.getAllConfigurations(mApiUrls.getInventory_getConfiguration(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        callback.onSuccess(inventoryBody.getOvpnConfiguration());
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }

    private void getRemoteCountries(CollectionCallback<com.lorrovia.core.models.Country> callback) {
        if (atomRepository != null) {
            atomRepository.getCountries(mApiUrls.getInventory_getCountries(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new RemoteCountriesCallback(this, callback));
        }
    }

    private void getRemoteMPAnalyticsEvents(CollectionCallback<String> callback) {
        if (atomRepository != null) {
            atomRepository.getMPAnalyticsEvents(mApiUrls.getInventory_getResellerMixpanelEvent(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<MPBody>() {
                @Override
                public void onSuccess(MPBody mpBody) {
                    callback.onSuccess(mpBody.getMpEvent());
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onError(exception);
                }
            });
        }
    }

    private void getRemoteProtocols(CollectionCallback<Protocol> callback) {
        if (atomRepository != null) {
            atomRepository.getProtocols(mApiUrls.getInventory_getProtocols(), mApiUrls.getAuthAccessToken(), mSecretKey, "android", new RemoteProtocolsCallback(this, callback));
        }
    }

    /**
     * The query carries the device type and the current resellerId value. The caller receives a
     * copy of the cached list.
     */
    private void getRemoteSmartConnect(CollectionCallback<InventorySmartConnect> callback) {
        if (atomRepository != null) {
            HashMap<String, String> queryString = new HashMap<>();
            queryString.put("sDeviceType", "android");
            queryString.put("iResellerId", String.valueOf(resellerId));
            atomRepository.getSmartConnect(mApiUrls.getInventory_getSmartConnect(), mApiUrls.getAuthAccessToken(), queryString, mSecretKey, new Callback<InventoryBody>() {
                @Override
                public void onSuccess(InventoryBody inventoryBody) {
                    if (inventoryBody != null) {
                        mSmartConnectInventoryList = offlineInventoryProvider.getInventorySmartConnectFromInventory(inventoryBody);
                        List<InventorySmartConnect> smartConnects = new ArrayList<>(mSmartConnectInventoryList);
                        callback.onSuccess(smartConnects);
                    }
                }

                @Override
                public void onError(AtomException exception) {
                    callback.onError(exception);
                }

                @Override
                public void onNetworkError(AtomException exception) {
                    callback.onNetworkError(exception);
                }
            });
        }
    }

    /**
     * Serves a copy of the cached list once it is loaded. Otherwise it fetches remotely, or, if
     * the repository is not injected yet, reposts itself every 2000 ms until it is. new Handler()
     * binds to the calling thread's Looper. On a thread without one the constructor throws, the
     * exception is swallowed, and no retry is scheduled.
     */
    private void getSmartConnect(CollectionCallback<InventorySmartConnect> callback) {
        if (mSmartConnectInventoryList == null) {
            if (atomRepository != null) {
                getRemoteSmartConnect(callback);
            } else {
                try {
                    // Try again after a delay
                    new Handler().postDelayed(() -> getSmartConnect(callback), 2000L);
                } catch (Exception e) {
                }
            }
        } else {
            callback.onSuccess(new ArrayList<>(mSmartConnectInventoryList));
        }
    }

    /**
     * Returns list of smart countries only
     */
    private List<com.lorrovia.core.models.Country> getSmartCountriesListFromCountries(List<com.lorrovia.core.models.Country> countries) {
        List<com.lorrovia.core.models.Country> smartCountryList = null;
        if (countries != null) {
            ListStream<com.lorrovia.core.models.Country> smartCountryListStream = Streams.of(countries);
            smartCountryList = new FilterMapStream<>(smartCountryListStream, com.lorrovia.core.models.Country::getIsSmartCountry).toList();
        }
        return smartCountryList;
    }


    /**
     * Keeps only smart countries whose id and city id are both greater than 0. Null input yields
     * an empty list, never null.
     */
    private List<com.lorrovia.core.models.Country> getSmartCountriesListFromCountryWithDataCenter(List<com.lorrovia.core.models.Country> countries) {
        List<com.lorrovia.core.models.Country> smartCountryList = new ArrayList<>();
        if (countries != null) {
            // Filter smart countries from DC
            ListStream<com.lorrovia.core.models.Country> smartCountryListStream = Streams.of(countries);
            List<com.lorrovia.core.models.Country> smartCountries = new FilterMapStream<>(smartCountryListStream, com.lorrovia.core.models.Country::getIsSmartCountry).toList();

            // Keep the smart countries with a valid id and city id
            ListStream<com.lorrovia.core.models.Country> citiesStreamFromSmartCountryList = Streams.of(smartCountries);
            // The lambda parameter is a Country despite its name. Null entries are dropped here.
            smartCountryList = new FilterMapStream<>(citiesStreamFromSmartCountryList, city -> city != null && city.getId() > 0 && city.getCityID() > 0).toList();
        }
        return smartCountryList;
    }


    /**
     * Only asks for the IP location while the VPN is disconnected. While connected, the lookup
     * would see the tunnel's address instead of the device's own.
     */
    private void getSourceCountry() {
        if (getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED")) {
            if (atomRepository != null) {
                atomRepository.getLocationFromIP(mApiUrls.getIpmanagement_ip2location(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<IP2LocationResponse>() {
                    @Override
                    public void onSuccess(IP2LocationResponse ip2Location) {
                        if (ip2Location != null) {
                            setSourceCountry(AtomManager.this, ip2Location);
                        }
                    }

                    @Override
                    public void onError(AtomException exception) {
                        exception.getMessage();
                    }

                    @Override
                    public void onNetworkError(AtomException exception) {
                        exception.getMessage();
                    }
                });
            }
        }
    }

    /**
     * Exact, case-sensitive match: "IKEV" maps to STRONG_SWAN and "WireGuard" to WIRE_GUARD.
     * Anything else, including "ikev" or null, maps to OPEN_VPN.
     */
    private static String getVPNType(String protocol) {
        if (protocol != null) {
            switch (protocol) {
                case "IKEV":
                    return "STRONG_SWAN";
                case "WireGuard":
                    return "WIRE_GUARD";
                default:
                    return "OPEN_VPN";
            }
        } else {
            return "OPEN_VPN";
        }


    }

    private ProfileManager getVpnProfileManger(Context context) {
        return ProfileManager.getInstance(context);
    }

    /**
     * Builds a new list on each call, so a caller may modify it without affecting later calls.
     * Each app id is listed with every build-variant suffix (.debug, .dev, .dev.debug, .qa,
     * .qa.debug, .alpha, .alpha.debug), because only exact package names are present.
     */
    public static List<String> getWhiteLabelApplications() {

        ArrayList<String> releaseApplicationWhiteList = new ArrayList<>();

        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.debug");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.dev");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.dev.debug");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.qa");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.qa.debug");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.alpha");
        releaseApplicationWhiteList.add("com.gartedex.huawei.free.vpn.proxy.alpha.debug");

        releaseApplicationWhiteList.add("com.gaditek.purevpnics");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.debug");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.dev");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.dev.debug");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.qa");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.qa.debug");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.alpha");
        releaseApplicationWhiteList.add("com.gaditek.purevpnics.alpha.debug");

        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.debug");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.dev");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.dev.debug");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.qa");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.qa.debug");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.alpha");
        releaseApplicationWhiteList.add("free.androidtv.vpn.proxy.gartedex.alpha.debug");
        releaseApplicationWhiteList.add("com.lorrovia.vpn.demo");

        return releaseApplicationWhiteList;

    }


    /**
     * lastMPKey keeps the key used at startup. If setup fails, the error is only printed and
     * analytics stays uninitialized.
     */
    private void initializeMP(Application appInstance) {

        try {
            lastMPKey = getMPKey();
            MPAnalyticsManager.getInstance(appInstance.getApplicationContext(), lastMPKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Order matters here: listeners are registered first, then injectAtom(this) runs, and only
     * after that are atomRepository and offlineInventoryProvider read and handed to
     * AtomController.mStatus. If the provider is still null at this point, no remote config is
     * pushed.
     */
    private void initAtomController(Application appInstance, String secretKey) {
        atomController = new AtomController(appInstance);
        initAtomControllerListener(appInstance.getBaseContext());
        AtomController.getComponent(appInstance).injectAtom(this);

        AtomController.mStatus.setAtomRepository(atomRepository);

        if (offlineInventoryProvider != null) {
            AtomController.mStatus.setRemoteConfig(offlineInventoryProvider.getRemoteConfig());
        }

        initAccessToken(appInstance, secretKey);
    }

    /**
     * The token is fetched only when the current process name equals the package name, i.e. in the
     * main process. For example, "com.example.app:vpn" does not equal "com.example.app", so a
     * secondary process skips the request. An empty package or process name also skips it.
     */
    private void initAccessToken(Application application, String secretKey) {
        String packageName = application.getApplicationContext().getPackageName();
        String currentProcessName = com.lorrovia.sdk.android.common.Utils.INSTANCE.getCurrentProcessName(application.getApplicationContext());
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(currentProcessName) && packageName.equals(currentProcessName)) {
            getAccessToken(secretKey);
        }
    }

    /**
     * A disconnection always resets with the flag set to true. The analytics listener is the
     * static one held at registration time.
     */
    private void initAtomControllerListener(Context appInstance) {
        AtomController.mStatus.setConnectionDisconnectedListener(() -> AtomManager.this.resetOnDisconnection(mContext, true));
        AtomController.mStatus.setVPNStateListeners(mVpnStateListeners);
        AtomController.mStatus.setConnectedLocationListeners(mConnectedLocationListener);
        // The lambda reads preVPNErrorListener when the error fires, not when it is registered, so
        // it uses whatever listener is set at that moment.
        AtomController.mStatus.setUnableToConnectListener(dialingError -> {
            AtomManager.this.preVPNErrorListener.onUnableToConnect(appInstance,
                    dialingError);
        });
        AtomController.mStatus.setAnalyticsEventListener(eventListener);
    }

    /**
     * Function to initialize Atom Library
     *
     * @param appInstance An instance of Application class e.g. YourApplication
     *                    extending Application
     * @param secretKey   Secret Key provided by Atom
     * @return Will return Atom instance if Secret key validated.
     * @throws AtomException Will throw AtomException if secret key is invalid
     */
    @Deprecated
    public static synchronized AtomManager initialize(Application appInstance, String secretKey) throws AtomException {
        // Validated before the native load, so an empty key fails without loading anything.
        Preconditions.Conditions.checkNotEmpty(secretKey, "secretKey", 5001);
        loadNativeLib();
        return new AtomManager(appInstance, new AtomConfiguration.Builder(secretKey).build(), null);
    }

    /**
     * Matches only the exact strings "UDP" and "TCP". A non-null server must return a non-null
     * protocol.
     */
    private boolean isOVPNProtocol(Server dataItem) {
        return dataItem != null && (dataItem.getProtocol().equals("UDP") || dataItem.getProtocol().equals("TCP"));
    }


    /*User Settings*/
    private boolean isAtomShieldFeatureRequested() {
        boolean trackerBlockerRequested = isTrackerBlockerRequestedByUser();
        boolean adBlockerRequested = isAdBlockerRequestedByUser();
        return trackerBlockerRequested || adBlockerRequested;

    }


    /**
     * An exception from getVPNProperties is treated as not requested.
     */
    private boolean isAdBlockerRequestedByUser() {
        boolean isRequested = false;
        try {
            VPNProperties vpnProperties = getVPNProperties();
            if (vpnProperties != null && vpnProperties.getAtomShieldFeatures() != null && vpnProperties.getAtomShieldFeatures().contains(AtomShieldFeature.AD_BLOCKER)) {
                isRequested = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UtilsKt.logD("isRequested Ad = " + isRequested, "TBlocker");
        return isRequested;
    }


    /**
     * Supported only when the connection method is "Params" or "Manual", ignoring case. A null
     * method or any exception yields false.
     */
    private boolean isAtomShieldSupported() {
        boolean isSupported = false;
        try {
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            String method = connectionDetails.getConnectionMethod();
            if ("Params".equalsIgnoreCase(method) || "Manual".equalsIgnoreCase(method)) {
                isSupported = true;
            }
            UtilsKt.logD("AtomShield supported in " + method + ": " + isSupported, "TBlocker");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSupported;
    }

    private boolean isDialedWithProxy() {
        return getVPNProperties() != null && getVPNProperties().getDialingType() == DialingType.PROXY;
    }
}
