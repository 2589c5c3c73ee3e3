package com.lorrovia.sdk.android;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import bj.n_2;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.proxy.data.model.ProxyChannel;
import com.lorrovia.proxy.data.model.ProxyCountry;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.NotificationHelper;
import com.lorrovia.sdk.android.common.TrafficMonitor;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.multiplededicateddns.MultipleDedicatedDNS;
import com.lorrovia.sdk.android.data.model.ping.DedicatedIPServerPing;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.states.AtomShieldFeature;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

import g3.i;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import org.strongswan.android.logic.VpnStateService;

/**
 * AtomManager class
 * provide interface to users to access sdk functionality
 */
public class AtomManager extends s4.b_2 implements VpnStateService.VpnStateListener, InternetConnectivityListener,
        WireguardStateChangeListener {

    /**
     * Profile lookups use this name. Changing it after a profile has been written makes
     * isProfileSet look for a different profile.
     */
    public static String PROFILE_NAME = "Atom";
    private static AtomManager sInstance;
    public VPNProperties vpnProperties;
    public String vpnState;
    private IP2LocationResponse sourceCountry;
    protected TimeTaken timeTaken;
    public Context mContext;
    private String internetCheckTime;
    private boolean mIsCancel;
    private IOpenVPNServiceInternal mOVpnService;
    AtomRepository atomRepository;
    List<Channel> mCacheProxyChannels;
    List<com.lorrovia.core.models.Country> mCacheProxyCountries;
    Queue<Server> mServerQueue;
    TrafficMonitor trafficMonitor;
    OfflineInventoryProvider offlineInventoryProvider;

    private final Handler mHandler;
    private ApiUrls mApiUrls;
    private String mSecretKey;

    private PingManager mPingManager;

    static List<String> whiteLabelApplications;

    private static EventListener eventListener;

    /**
     * TCP or UDP in any letter case counts as an OpenVPN protocol.
     */
    private Boolean isOpenVpnProtocols(Protocol protocol) {
        return (protocol.getProtocol().equalsIgnoreCase("TCP") ||
                protocol.getProtocol().equalsIgnoreCase("UDP"));
    }

    /**
     * is profile set
     */
    private boolean isProfileSet(Context context) {
        return getVpnProfileManger(context).getProfileByName(PROFILE_NAME) != null;
    }

    /**
     * Tries configureProfile up to three times and stops at the first attempt that does not throw.
     * Every exception is swallowed, so after three failures the method returns normally and the
     * caller cannot tell that the profile was never written.
     */
    private void isProfileWriteSuccess(Context context) {
        final int MAX_RETRY = 3;
        for (int i = 0; i < MAX_RETRY; i++) {
            try {
                configureProfile(context);
                return;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Any exception while reading the properties is printed and treated as "not requested".
     */
    private boolean isTrackerBlockerRequestedByUser() {
        boolean isRequested = false;
        try {
            VPNProperties vpnProperties = getVPNProperties();
            if (vpnProperties != null &&
                    vpnProperties.getAtomShieldFeatures() != null &&
                    vpnProperties.getAtomShieldFeatures().contains(AtomShieldFeature.TRACKER)) {

                isRequested = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

       UtilsKt.logD("isRequested Tracker = "+ isRequested,"TBlocker");

        return isRequested;
    }

    /**
     * The status is compared case-insensitively. A null status throws.
     */
    private boolean isVPNAlreadyConnected(Context context) {
        return getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED");
    }

    private boolean isVPNDisconnected() {
        return getCurrentVpnStatus(mContext).equalsIgnoreCase("DISCONNECTED");
    }

    private boolean isVPNDisconnecting(Context context) {
        return getCurrentVpnStatus(context).equalsIgnoreCase("DISCONNECTING");
    }

    /**
     * A null at any level, or a reseller id of zero or below, makes the id invalid.
     */
    private boolean isValidResellerId(InventoryResponse smartResponse) {
        return (smartResponse != null) && (smartResponse.getBody() != null) && (smartResponse.getBody().getResellerId() != null) && (smartResponse.getBody().getResellerId() > 0);
    }

    /**
     * Exact, case-sensitive package name match. Throws NullPointerException if the static list has
     * not been assigned.
     */
    public static boolean isWhiteListedReseller(Context context) {
        String packageName = context.getPackageName();

        return whiteLabelApplications.contains(packageName);

    }

    private boolean isMultiPortProtocolMatch(VPNProperties vpnProperties, InventoryProtocol inventoryProtocol) {


        // Only inventory entries with isMultiPort() == 1 can match. The primary, secondary and
        // tertiary protocols are checked in that order with case-sensitive equals. The first match
        // sets the multi-port flag to "1" and returns. When nothing matches, the flag is left as
        // it was.
        if (inventoryProtocol.isMultiPort() == 1) {

            if (vpnProperties.getProtocol() != null) {
                String primaryProtocol = vpnProperties.getProtocol().getProtocol();
                if (inventoryProtocol.getProtocol().equals(primaryProtocol)) {

                    setIsMultiPortEnabledFromProtocol("1");

                    return true;
                }

            }

            if (vpnProperties.getSecondaryProtocol() != null) {
                String secondaryProtocol = vpnProperties.getSecondaryProtocol().getProtocol();
                if (inventoryProtocol.getProtocol().equals(secondaryProtocol)) {

                    setIsMultiPortEnabledFromProtocol("1");

                    return true;
                }

            }

            if (vpnProperties.getTertiaryProtocol() != null) {
                String tertiaryProtocol = vpnProperties.getTertiaryProtocol().getProtocol();
                if (inventoryProtocol.getProtocol().equals(tertiaryProtocol)) {

                    setIsMultiPortEnabledFromProtocol("1");

                    return true;
                }

            }


            return false;

        } else {
            return false;
        }

    }

    private static boolean matchesProtocolConfiguration(Protocol hashProtocol, InventoryProtocolConfiguration inventoryProtocolConfiguration) {
        return inventoryProtocolConfiguration.getProtocol().equals(hashProtocol.getProtocol());
    }

    private static boolean matchesDedicatedDnsProtocol(MultipleDedicatedDNS item, Protocol protocol) {
        return protocol.getName().equalsIgnoreCase(item.getProtocol());
    }

    /**
     * Writes to the shared ConnectionDetails and always returns null.
     */
    private static Object setProcessedDnsList(String processedDNSList) {
        ConnectionDetails.getConnectionDetails().processedDNSList = processedDNSList;
        return null;
    }

    /**
     * A null or empty resolution disables dialing by IP. Any other result enables it. Always
     * returns null.
     */
    private n_2 onDomainResolved(String domainResult) {
        if(domainResult == null || domainResult.isEmpty()) {

            offlineInventoryProvider.isAllowedToDialWithIP = false;
        } else {

            offlineInventoryProvider.isAllowedToDialWithIP = true;
        }
        return null;
    }

    private static Object setUserProvidedDns(String userProvidedDNS) {
        ConnectionDetails.getConnectionDetails().userProvidedDNSList = userProvidedDNS;
        return null;
    }

    /**
     * An empty IP keeps whatever server IP ConnectionDetails already held. The profile is updated
     * in either case.
     */
    private void setServerIpAndProfile(Context context, Server server, String serverIP) {
        if (!TextUtils.isEmpty(serverIP))
            ConnectionDetails.getConnectionDetails().setServerIP(serverIP);
        setServerOnVpnProfile(context,server);
    }

    private void handleDisconnectDialError(Context context, AtomException error, ConnectionDetails details) {
        Common.printTestLog("current VPN Status when on DialError: " + getCurrentVpnStatus(context));
        onDialError(error, details, "Disconnected");
    }

    private void handleRetryDialError(Context context, AtomException error, ConnectionDetails details) {
        Common.printTestLog("current VPN Status when on DialError: " + getCurrentVpnStatus(context));
        onDialError(error, details, "Disconnected");
    }

    /**
     * Calls stopVPN up to three times, stopping once it returns true or vpnState already reads
     * "Disconnected". After the loop, vpnState is set to "Disconnected" whether or not stopVPN
     * ever succeeded. Only an exception leaves it unchanged. vpnState must be non-null here.
     */
    private void disconnectVpnWithRetries() {
        if (vpnState.equals("Disconnected"))
            return;

        int retryCount = 0;
        boolean status = false;
        try {
            while (retryCount < 3) {
                if (vpnState.equals("Disconnected")) {
                    break;
                }
                if (status) {
                    vpnState = "Disconnected";
                    break;
                }
                status = mOVpnService.stopVPN(false);
                retryCount++;
            }
            // Reached after three false results as well, so this state reflects only that stopping
            // was attempted.
            vpnState = "Disconnected";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a single stop attempt. On failure it posts AtomManagerRunnable again after 100 ms
     * instead of blocking. new Handler() binds to the calling thread's Looper, so this must run on
     * a thread that has one.
     */
    private void disconnectVpnAfterDelay() {
        if (vpnState.equals("Disconnected"))
            return;

        try {
            boolean status = mOVpnService.stopVPN(false);
            if (!status) {
                new Handler().postDelayed(new AtomManagerRunnable(0,this), 100);
            } else {
                vpnState = "Disconnected";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isProtocolNamed(String protocolName, Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase(protocolName);
    }

    private void requestAcknowledgementServers(CollectionCallback callback) {
        getRemoteAcknowledgmentServers(callback);
    }

    private void requestConfigurations(CollectionCallback<InventoryProtocolConfiguration, AtomException> collectionCallback) {
        getRemoteConfigurations(collectionCallback);
    }

    /**
     * Requires sourceCountry to be non-null. Cities match by exact name.
     */
    private boolean matchesSourceCity(City city) {
        return city.getName() != null && city.getName().equals(sourceCountry.getCity());
    }

    /**
     * Countries match by exact ISO2 code.
     */
    private boolean matchesSourceCountry(Country country) {
        return country.getIsoCode() != null && country.getIsoCode().equals(sourceCountry.getIso2());
    }

    /**
     * An empty list leaves the cache untouched and never calls the callback. Every element must be
     * a ProxyChannel, otherwise a ClassCastException is thrown. The same list instance becomes the
     * cache and is handed to the callback.
     */
    private n_2 onChannelsFetched(CollectionCallback callback, List list) {
        if(!list.isEmpty()){
            ArrayList<Channel> channels = new ArrayList<>();
            Iterator iterator = list.iterator();
            while(iterator.hasNext()) {
                ProxyChannel proxyChannel = (ProxyChannel) iterator.next();
                Channel channel = new Channel();
                channel.setCode(proxyChannel.getCode());
                channel.setName(proxyChannel.getName());
                channel.setSlug(proxyChannel.getSlug());
                channel.setCountry(proxyChannel.getCountry());
                channel.setPackageNameAndroid(proxyChannel.getPackageName());
                channel.setUrl(proxyChannel.getUrl());
                channels.add(channel);
            }
            mCacheProxyChannels = channels;
            callback.onSuccess(channels);
        }
        return null;
    }

    private void requestChannels(CollectionCallback<Channel, AtomException> callback) {
        getRemoteChannels(callback);
    }

    private void requestCities(CollectionCallback<com.lorrovia.core.models.City, AtomException> callback) {
        getRemoteCities(callback);
    }

    /**
     * Compares against the ISO code case-insensitively, and city.getCountry() must be non-null.
     */
    private static boolean isFreemiumCityInCountry(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return city.getCountry().equalsIgnoreCase(country.getIsoCode()) && city.isFreemium();
    }

    private static boolean isCityInCountry(com.lorrovia.core.models.Country country, com.lorrovia.core.models.City city) {
        return city.getCountry().equalsIgnoreCase(country.getIsoCode());
    }

    /**
     * Unlike the ISO-based checks, this compares the country field, is case-sensitive and is
     * null-safe for the city's country.
     */
    private static boolean isCityInCountryByName(com.lorrovia.core.models.Country cnt, com.lorrovia.core.models.City c) {
        return c.getCountry() != null && c.getCountry().equals(cnt.getCountry());
    }

    private static boolean isCityNamedLikeEntry(Map.Entry entry, com.lorrovia.core.models.City city) {
        return city.getName()!=null && city.getName().equals(entry.getKey());
    }

    private static boolean isCountryMatchingEntry(Map.Entry entry, com.lorrovia.core.models.Country country) {
        return country.getCountry().equals(entry.getKey());
    }

    /**
     * The callback is never invoked unless the status is CONNECTED and atomRepository is set. All
     * three outcomes are forwarded unchanged.
     */
    private void requestConnectedLocation(Callback<IPAddress
            , AtomException> callback) {
        if ("CONNECTED".equalsIgnoreCase(getCurrentVpnStatus(mContext))) {
            if(atomRepository!=null) {
                atomRepository.getConnectedLocation(mApiUrls.getIpmanagement_getIPlocation(), mApiUrls.getAuthAccessToken(), mSecretKey, new Callback<IPAddress, AtomException>() {
                    @Override
                    public void onSuccess(IPAddress result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(AtomException error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onNetworkError(AtomException error) {
                        callback.onNetworkError(error);
                    }
                });
            }
        }
    }

    private void requestCountries(CollectionCallback<com.lorrovia.core.models.Country, AtomException> collectionCallback) {
        getRemoteCountries(collectionCallback);
    }

    /**
     * Same contract as the channel mapping. Only the ISO code and name are copied into each
     * country.
     */
    private n_2 onCountriesFetched(CollectionCallback callback, List list) {
        if (!list.isEmpty()) {
            ArrayList<com.lorrovia.core.models.Country> countries = new ArrayList<>();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ProxyCountry proxyCountry = (ProxyCountry) iterator.next();
                com.lorrovia.core.models.Country country = new com.lorrovia.core.models.Country();
                country.setIsoCode(proxyCountry.getIsoCode());
                country.setName(proxyCountry.getName());
                countries.add(country);
            }
            mCacheProxyCountries = countries;
            callback.onSuccess(countries);
        }
        return null;
    }

    private void requestCountriesForSmartDialing(CollectionCallback<com.lorrovia.core.models.Country, AtomException> collectionCallback) {
        getCountries(collectionCallback);
    }

    private boolean isDefaultRecommendedCountry(com.lorrovia.core.models.Country country) {
        // The default comes from the offline inventory provider, which must have one.
        return country.getCountry().equalsIgnoreCase(offlineInventoryProvider.getDefaultCountry().getCountry());
    }

    private static boolean isDefaultUdpProtocol(Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase("UDP");
    }

    private boolean isDefaultFreemiumCountry(com.lorrovia.core.models.Country country) {
        return country.getCountry().equalsIgnoreCase(offlineInventoryProvider.getDefaultCountry().getCountry()) && country.isFreemium();
    }

    private static boolean isFreemiumUdpProtocol(Protocol protocol) {
        return protocol.getProtocol().equalsIgnoreCase("UDP");
    }

    private static boolean isFreeChannel(Channel item) {
        return item.isFreemium();
    }

    private static boolean isFreeCity(com.lorrovia.core.models.City city) {
        return city.isFreemium();
    }

    private static boolean isFreeCountry(com.lorrovia.core.models.Country country) {
        return country.isFreemium();
    }

    private static boolean isPhysicalCountry(com.lorrovia.core.models.Country country) {
        return !country.isVirtual();
    }

    private void requestProtocols(CollectionCallback<Protocol, AtomException> collectionCallback) {
        getRemoteProtocols(collectionCallback);
    }

    private boolean matchesRecommendedProtocolCity(City city) {
        return city.getName() != null && city.getName().equals(sourceCountry.getCity());
    }

    private boolean matchesRecommendedProtocolCountry(Country country) {
        return country.getIsoCode() != null && country.getIsoCode().equals(sourceCountry.getIso2());
    }

    private void requestSmartConnect(CollectionCallback smartServersCallback) {
        getRemoteSmartConnect(smartServersCallback);
    }

    private boolean hasSupportedProtocol(Protocol protocol) {
        return protocol != null && isAndroidSupportedProtocol(protocol.getProtocol());
    }

    // Keeps only the Android-supported protocols of the country
    private boolean filterSupportedProtocols(com.lorrovia.core.models.Country acc) {
        // Replaces the country's protocol list in place. A null list stays null.
        if(acc.getProtocols()!=null) {
            acc.setProtocols(new i<>(g3.d_2.a(acc.getProtocols()),new ProtocolListMapper(this,3)).f());
        }
        // Returns false for a null or emptied list, so countries left with no usable protocol can
        // be dropped by a filter.
        return acc.getProtocols()!=null && !acc.getProtocols().isEmpty();
    }

    private void retryAfterDialError(Context context, AtomException error, ConnectionDetails details) {
        tryRedialing(context, error, details);
    }

    private boolean matchesObfuscatedCity(City city) {
        return city.getName() != null && city.getName().equals(sourceCountry.getCity());
    }

    private boolean matchesObfuscatedCountry(Country country) {
        return country.getIsoCode() != null && country.getIsoCode().equals(sourceCountry.getIso2());
    }

    private void loadLocalInventory(Application context) {
        offlineInventoryProvider.processLocalFile(context,"localdata.json");
    }

    /**
     * The user lookup is delayed by 3000 ms on mHandler after a connected event. The analytics
     * listener is still notified immediately, without waiting for it.
     */
    private void onAnalyticsEvent(String validAnalyticName, AtomException error, ConnectionDetails details) {
        if(validAnalyticName.equalsIgnoreCase("AnalyticsConnectedEvent")){
            mHandler.postDelayed(() -> generateUserFromUUID(), 3000);
        }
        onAnalyticsEventListened(validAnalyticName, error, details, timeTaken, vpnProperties);
    }

    /**
     * On failure it marks the last connection as unable-to-browse and stores attemptCount + 1. The
     * 5097 event is only sent when the singleton exists and the status is CONNECTED, and the
     * static eventListener must then be non-null. On success only the flag is cleared, and the
     * attempt counter keeps its last value.
     */
    private static void handleInternetCheckResult(int attemptCount, VPNStateListener listener, boolean available) {
        if (!available) {
            ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(true);

            ConnectionDetails.getConnectionDetails().setInternetCheckingAttempt(attemptCount + 1);
            AtomException error = new AtomException(5097, Errors.getErrorMessage(5097));
            AtomManager instance = AtomManager.sInstance;
            if (instance != null) {

                if (instance.getCurrentVpnStatus(getAppInstance()).equalsIgnoreCase("CONNECTED")) {

                    eventListener.onAnalyticsEvent("AnalyticsUnableToBrowseEvent", error, ConnectionDetails.getConnectionDetails());
                    listener.onUnableToAccessInternet(error, ConnectionDetails.getConnectionDetails());
                }
            }
        } else {
            ConnectionDetails.getConnectionDetails().setLastConnectionWasUTB(false);
        }
    }

    /**
     * Needs both the app instance and the AtomManager singleton. The result arrives through
     * AtomSwitchPredicate, which carries the attempt count and listener.
     */
    private static void checkInternetConnectivity(int attemptCount, VPNStateListener listener) {
        Common.internetConnectivityAvailable
                (AtomManager.getAppInstance().getApplicationContext()
                        , 4000
                        , AtomManager.getInstance().mApiUrls
                        , AtomManager.getInstance().getVPNProperties()
                        , new AtomSwitchPredicate(attemptCount, listener));
    }

    /**
     * Both onDisconnected overloads are called, details first and then the flag, before the
     * automation log line.
     */
    private static void notifyDisconnectedListener(VPNStateListener listener2, boolean cont) {
        listener2.onDisconnected(ConnectionDetails.getConnectionDetails());
        listener2.onDisconnected(cont);

        AutomationLogs.INSTANCE.printVPNDisconnectedStatus();
    }

    /**
     * The traffic session is ended before the status is cleared. The notification is then shown as
     * "Disconnected" with a zero value.
     */
    private void handleWireGuardDisconnected() {
        trafficMonitor.endSession();
        clearConnectedStatus();
        NotificationHelper.INSTANCE.updateStatusNotification(mContext, getAtomConfiguration(), "Disconnected", 0L, null);
    }

    /**
     * When offline, it fails fast with 5041 and never pings. A ping failure message is wrapped as
     * the cause of a 5127 error.
     */
    private void pingDedicatedIpServerAfterCheck(Callback<DedicatedIPServerPing,
            AtomException> dedicatedIPServerPingCallback, DedicatedIPServerPing dedicatedIPServerPing, boolean isInternetAvailable) {
        if (!isInternetAvailable) {
            dedicatedIPServerPingCallback.onNetworkError(new AtomException(5041, Errors.getErrorMessage(5041)));
        } else {
            mPingManager.doPingDedicatedServer(dedicatedIPServerPing, new PingContract.DedicatedServerPing() {

                @Override
                public void onPingError(String message) {
                    dedicatedIPServerPingCallback.onError(new AtomException(5127, Errors.getErrorMessage(5127), new Exception(message)));
                }

                @Override
                public void onSuccess(DedicatedIPServerPing dedicatedIPServerPing) {

                    dedicatedIPServerPingCallback.onSuccess(dedicatedIPServerPing);
                }
            });
        }
    }

    private static void setServerIpIfPresent(String serverIP) {
        if (!TextUtils.isEmpty(serverIP))
            ConnectionDetails.getConnectionDetails().setServerIP(serverIP);
    }

    private static boolean isSameCity(VPNProperties vpnProperties, InventoryCity _city) {
        return _city.getId() == vpnProperties.getCity().getId();
    }

    private static boolean isSameCountry(VPNProperties vpnProperties, InventoryCountry _country) {
        return _country.getCountry().equalsIgnoreCase(vpnProperties.getCountry().getCountry());
    }

    /**
     * When the internet is unavailable, this only records the elapsed check time and reports
     * nothing. When it is available but the dial was cancelled, a 5041 dial error is raised
     * instead of connecting.
     */
    @SuppressWarnings("ConstantConditions")
    private void reconnectAfterInternetCheck(boolean isInternetAvailable) {

        timeTaken.setTimeTakenToCheckInternet(ElapsedTimeCalculator.getElapsedTime(internetCheckTime));
        if (isInternetAvailable) {


            if (!mIsCancel) {
                connectVPN(mContext, vpnProperties);
            } else {
                AtomValidationException atomValidationException = new AtomValidationException(5041,
                        Errors.getErrorMessage(5041),
                        new ConnectException(Errors.getErrorMessage(5041)));
                onDialError(atomValidationException, ConnectionDetails.getConnectionDetails(), "Disconnected");
            }

        }
    }

    /**
     * While queued servers remain, it redials the next one with a 5097 error as the reason. With
     * no queue, it needs a PSK to reconnect with the same properties. Without one it reports 5014
     * even if the dial was cancelled. vpnProperties must be non-null in that branch.
     */
    private void reconnectWithQueue(Context context) {
        if (mServerQueue != null && !mServerQueue.isEmpty()) {
            if (!mIsCancel) {
                enableIks();
                tryRedialing(mContext, new AtomException(5097, Errors.getErrorMessage(5097)), ConnectionDetails.getConnectionDetails());
            }
        } else {
            if (TextUtils.isEmpty(vpnProperties.getPSK())) {
                onDialError(new AtomException(5014, Errors.getErrorMessage(5014)), ConnectionDetails.getConnectionDetails(),
                        "Disconnected");
            } else {
                if (!mIsCancel) {
                    enableIks();
                    connectVPN(context, vpnProperties);
                }
            }
        }
    }

    /**
     * Cancellation is checked before anything else, so a cancelled dial records no timing and
     * raises no error. When offline, it reports 5041 and ends in "Disconnected".
     */
    @SuppressWarnings("ConstantConditions")
    private void reconnectIfInternetAvailable(boolean isInternetAvailable) {
        if (!mIsCancel) {
            timeTaken.setTimeTakenToCheckInternet(ElapsedTimeCalculator.getElapsedTime(internetCheckTime));
            if (isInternetAvailable) {

                if (!mIsCancel) {
                    connectVPN(mContext, vpnProperties);
                }


            } else {
                // This overwrites the value set above with a slightly later elapsed time.
                timeTaken.setTimeTakenToCheckInternet(ElapsedTimeCalculator.getElapsedTime(internetCheckTime));
                AtomValidationException atomValidationException = new AtomValidationException(5041,
                        Errors.getErrorMessage(5041),
                        new ConnectException(Errors.getErrorMessage(5041)));
                onDialError(atomValidationException, ConnectionDetails.getConnectionDetails(), "Disconnected");
            }
        }
    }

    private static boolean matchesServerProtocol(Server item, Protocol protocol) {
        return protocol.getProtocol().equals(item.getProtocol());
    }

    private static boolean isSameCountryAsProperties(VPNProperties vpnProperties, com.lorrovia.core.models.Country acc) {
        return acc.getCountry().equalsIgnoreCase(vpnProperties.getCountry().getCountry());
    }

    private static boolean isSameCityAsProperties(VPNProperties vpnProperties, com.lorrovia.core.models.City city) {
        return city.getId() == vpnProperties.getCity().getId();
    }

    /**
     * Null-safe for the country and the city's country, but vpnProperties.getCity() must be
     * non-null.
     */
    private static boolean isCountryOfPropertiesCity(VPNProperties vpnProperties, com.lorrovia.core.models.Country acc) {
        return acc != null && vpnProperties.getCity().getCountry() != null && acc.getCountry().equals(vpnProperties.getCity().getCountry());
    }

    private static boolean isSameChannel(VPNProperties vpnProperties, Channel item) {
        return item.getId() == vpnProperties.getChannel().getId();
    }

}
