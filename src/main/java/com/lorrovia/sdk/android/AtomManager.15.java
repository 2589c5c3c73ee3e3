package com.lorrovia.sdk.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import app.atom.AtomManager2;
import garvelix.ui.VpnStateController;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Channel;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.core.models.UserType;
import com.lorrovia.proxy.AtomProxyManager;
import com.lorrovia.proxy.data.model.ProxyCredentials;
import com.lorrovia.proxy.utils.error.ErrorCodes;
import com.lorrovia.sdk.android.common.AutomationLogs;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.common.UtilsKt;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.internetavailabilitychecker.InternetConnectivityListener;
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener;
import com.lorrovia.sdk.android.utb.UtbManager;
import com.lorrovia.sdk.android.wireguard.WireguardStateChangeListener;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import java.net.ConnectException;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import org.strongswan.android.logic.VpnStateService;

/**
 * Receives strongSwan VPN state changes, internet connectivity changes and WireGuard state
 * changes, and drives connect, cancel and disconnect across the proxy, IKEv2, OpenVPN and
 * WireGuard paths.
 */
public class AtomManager extends AtomManager2 implements VpnStateService.VpnStateListener, InternetConnectivityListener, WireguardStateChangeListener {

    private static EventListener eventListener;

    private static final List<AtomShieldListener> mAtomShieldListeners;

    private ApiUrls mApiUrls;

    /**
     * The listener list is static and shared by every instance. Access is synchronized on it, and
     * a listener already present is not added twice.
     */
    public void addAtomShieldListener(AtomShieldListener listener) {
        synchronized (mAtomShieldListeners) {
            if (!mAtomShieldListeners.contains(listener))
                mAtomShieldListeners.add(listener);
        }
    }

    public Context mContext;

    private boolean mIsCancel;

     List<Protocol> mProtocolList;

     List<com.lorrovia.core.models.Country> mCacheProxyCountries;

     List<Channel> mCacheProxyChannels;

     List<com.lorrovia.core.models.Country> mCountryList;

     List<com.lorrovia.core.models.City> mCityList;

     List<Channel> mChannelList;
    public String vpnState;
    private VPNCredentials vpnCredentials;

    public VPNProperties vpnProperties;
    OfflineInventoryProvider offlineInventoryProvider;
    private String uUID;

    private static AtomConfiguration mAtomConfiguration;

    boolean isWGDisconnectedManually;
    boolean isProxyConnecting;

    private VPNProperties cocVpnProperties;
    private de.blinkt.openvpn.VpnProfile ovpnProfile;
    private IOpenVPNServiceInternal mOVpnService;
    private String vpnType;
    private ProxyCredentials proxyCredentials;
    private String lastSessionId;
    private long lastTimeInMs;
    private String initiatingCOCTime;

    private AtomController atomController;
    private static final String TAG;
    private String lastMPKey;
    private boolean isPingOptimizationSuccessful;
    /**
     * Service that provides access to all vpn connections.
     */
    private VpnStateService mIkevStateService;
    private String getServerRequestTime;

    /**
     * Service Connection provide connection state
     */
    private final ServiceConnection mIkevServiceConnection;

    /**
     * The intent is created once and reused on later binds. BIND_AUTO_CREATE starts the state
     * service if it is not running.
     */
    public void bindIKEVStateService(Context context) {
        if (vpnStateServiceIntent != null) {
            context.bindService(vpnStateServiceIntent, mIkevServiceConnection, Service.BIND_AUTO_CREATE);
        } else {
            vpnStateServiceIntent = new Intent(context, VpnStateService.class);
            context.bindService(vpnStateServiceIntent, mIkevServiceConnection, Service.BIND_AUTO_CREATE);
        }
    }

    private Intent vpnStateServiceIntent;

    /**
     * Only a CONNECTING session is torn down here. In any other state except disconnecting or
     * connected, the call just records the session and may report a failed cancel.
     */
    public void cancel(Context context) {
        String currentVpnStatus;

        final String sessionId = ConnectionDetails.getConnectionDetails().getSessionId();
        // The flag is set before the status check, so it stays true even when nothing is
        // cancelled.
        mIsCancel = true;

        currentVpnStatus = getCurrentVpnStatus(context);
        if (currentVpnStatus.equalsIgnoreCase("CONNECTING")) {
            if (atomController != null && atomController.mStatus != null) {
                atomController.mStatus.setIsCancel(true);
            }
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.Cancelled);
            ConnectionDetails.getConnectionDetails().setLastStateConnected(false);
            disconnectVPN(context);
            onDisconnected(true);
            disableIks();
            // This timestamp suppresses the failed-cancel event for the next 800 ms. For example,
            // a cancel on a new session 500 ms later reports nothing, while one 900 ms later
            // reports it.
            lastTimeInMs = System.currentTimeMillis();
            isProxyConnecting = false;
        } else if (!isVPNDisconnecting(context) && !getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED")) {
            long currentTimeInMs = System.currentTimeMillis();
            // getSessionId() must not be null here, or equals throws.
            boolean isNewSession = !sessionId.equals(lastSessionId);
            long timeDif = currentTimeInMs - lastTimeInMs;

            if (isNewSession) {
                if (timeDif > 800) {
                    // eventListener is static and must be set before cancel runs on a new session.
                    eventListener.onAnalyticsEvent("AnalyticsCancelFailedEvent", null, ConnectionDetails.getConnectionDetails());
                }
            }
            // lastSessionId is updated only in this branch, so repeated cancels on the same
            // session report at most once.
            lastSessionId = sessionId;
        }
    }

    /**
     * UTB pinging starts only on "Connected" with UTB detection enabled, a remote config present
     * and no run already active. "Disconnected" ends all sessions.
     */
    public void checkUTBDetection(String currentState) {
        try {
            if (getVPNProperties() != null && getVPNProperties().isUTBDetectionEnabled()) {
                if (currentState.equalsIgnoreCase("Connected")) {

                    if (offlineInventoryProvider != null) {
                        RemoteConfig remoteConfig = offlineInventoryProvider.getRemoteConfig();
                            if (remoteConfig != null) {
                                if (!UtbManager.getInstance().isRunning()) {
                                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                    String serverAddress;

                                    // Address preference: server IP, then dialed server, then
                                    // server address.
                                    if (!TextUtils.isEmpty(connectionDetails.getServerIP())) {
                                        serverAddress = connectionDetails.getServerIP();
                                    } else if (!TextUtils.isEmpty(connectionDetails.getDialedServer())) {
                                        serverAddress = connectionDetails.getDialedServer();
                                    } else {
                                        serverAddress = connectionDetails.getServerAddress();
                                    }

                                    if (TextUtils.isEmpty(serverAddress)) {
                                        // Thrown so the catch below ends every UTB session instead
                                        // of leaving one half-started.
                                        throw new NullPointerException("server address/ip should not be null or empty. UTB checking during session is not started.");
                                    }
                                    UtilsKt.logD("serverAddress: " + serverAddress, TAG);
                                    UtbManager.getInstance().preparePingRequest(remoteConfig, serverAddress);
                                }
                            }
                    }
                } else if (currentState.equalsIgnoreCase("Disconnected")) {
                    UtbManager.getInstance().disconnectAllUtbSession();
                }
            }
        } catch (Exception e) {
            // Any failure here ends all UTB sessions.
            e.printStackTrace();
            UtbManager.getInstance().disconnectAllUtbSession();
        }
    }

    /**
     * Failures are printed and swallowed, so callers never see an exception.
     */
    public void clearCache() {
        try {
            clearUseLastSuccessfulDialedProtocol();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent through the application context so the request does not depend on an activity context.
     */
    public void clearLockDownNotification() {
        try {
            Intent i = new Intent(mContext.getApplicationContext(), OpenVPNService.class);
            i.setAction("de.blinkt.openvpn.CLEAR_LOGOUT_NOTIFICATION");
            mContext.getApplicationContext().startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the local secondary and tertiary protocols are cleared. The primary protocol is left as
     * it is.
     */
    public void clearProtocolCache() {
        setLocalSecondaryProtocol(null);
        setLocalTertiaryProtocol(null);
    }

    /**
     * Returns true only for a whitelisted reseller whose proxy logout succeeds. Cached proxy
     * countries, channels and credentials are cleared only then.
     */
    public boolean clearProxyProfile() {
        boolean isWhiteListedReseller = isWhiteListedReseller(mContext);
        if (!isWhiteListedReseller) {
            ErrorCodes errorCodes = ErrorCodes.INSTANCE;
            errorCodes.getErrorMessage(errorCodes.get_6006());
        } else {
            AtomProxyManager instance = AtomProxyManager.instance;
            if (instance.logout()) {
                this.mCacheProxyCountries = null;
                this.mCacheProxyChannels = null;
                this.proxyCredentials = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Stored through the multi-process helper so other processes also see that the profile is
     * unset.
     */
    public void clearVPNProfile() {
        Common.saveBooleanMultiProcess(mContext, "isVPNProfileSet", false);
        Common.saveData(mContext, "lastSavedWireGuardConfig", "");
        AutomationLogs.INSTANCE.printClearProfile();
    }

    /**
     * Checks run in a fixed order: proxy reseller check, stop the always-on service, a
     * connection-over-connection already in progress, disconnecting, already connected,
     * connecting, no internet. Only the last branch dials.
     */
    public void connect(final Context context, VPNProperties vpnProperties) {
        try {
            if (vpnProperties.getDialingType() == DialingType.PROXY && !isWhiteListedReseller(mContext)) {
                ErrorCodes errorCodes = ErrorCodes.INSTANCE;
                int i = errorCodes.get_6006();
                String errorMessage = errorCodes.getErrorMessage(i);
                onDialError(new AtomValidationException(i, errorMessage, new ConnectException(errorMessage)), ConnectionDetails.getConnectionDetails(), "Disconnected");
                return;
            }

            Intent alwaysOnServiceIntent = new Intent(context, AtomAlwaysOnService.class);
            alwaysOnServiceIntent.setAction("stopService");
            context.startService(alwaysOnServiceIntent);
            ConnectionDetails.getConnectionDetails().setAlwaysOnVPNTriggered(false);
        } catch (Exception e) {
        }

        if (cocVpnProperties != null && getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
            Common.printTestLog("Connection over connection is already in progress");
            onDialError(new AtomValidationException(5129, Errors.getErrorMessage(5129), new IllegalStateException(Errors.getErrorMessage(5129))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            return;
        }
        if (isVPNDisconnecting(context)) {
            onDialError(new AtomValidationException(5161, Errors.getErrorMessage(5161), new IllegalStateException(Errors.getErrorMessage(5161))), ConnectionDetails.getConnectionDetails(), "Disconnecting");
        } else if (isVPNAlreadyConnected(context)) {
            // While cocVpnProperties is set and the status is CONNECTING, later connect calls are
            // rejected with 5129.
            this.cocVpnProperties = vpnProperties;
            vpnProperties.isConnectionOverConnection = true;
            initiatingCOCTime = Common.getCurrentTime(Calendar.getInstance());
            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.COCDisconnected);
            ConnectionDetails.getConnectionDetails().setConnectionOverConnection(true);
            // The new properties are not dialed here. The existing connection is only
            // disconnected.
            disconnect(context);
        } else {
            if (getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING")) {
                onDialError(new AtomValidationException(5104, Errors.getErrorMessage(5104), new IllegalStateException(Errors.getErrorMessage(5104))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            } else if (!com.lorrovia.sdk.android.common.Utils.INSTANCE.getInternetInfo(context).isConnected()) {

                onDialError(new AtomValidationException(5041, Errors.getErrorMessage(5041), new ConnectException(Errors.getErrorMessage(5041))), ConnectionDetails.getConnectionDetails(), "Disconnected");
            } else {
                try {

                    if (vpnProperties.getExperimentProperties() != null) {
                        if (vpnProperties.getExperimentProperties().isExperimentedUser()) {
                            // A base speed of 0 means unset. It is filled from policy and its
                            // source is recorded as "PolicyJson".
                            if (vpnProperties.getExperimentProperties().getBaseSpeed() == 0d) {
                                double baseSpeedFromPolicy = this.getBaseSpeedFromPolicy();
                                vpnProperties.getExperimentProperties().setBaseSpeed(baseSpeedFromPolicy);
                                vpnProperties.getExperimentProperties().setBaseSpeedSource("PolicyJson");
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // The manual WireGuard disconnect flag is reset before every new dial.
                isWGDisconnectedManually = false;
                startConnect(vpnProperties, context);
            }
        }
    }

    public String decrypt(String s) {
        try {
            return CryptoHelper.decrypt(s, Xyz.getDC());
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the input when it cannot be decrypted
            return s;
        }
    }

    public void disableIks() {

        VpnStateController.getInstance(getContext()).disableVpn();
    }

    /**
     * The shield is disconnected first, whatever the VPN state. Only a CONNECTED status goes on to
     * tear anything down.
     */
    public void disconnect(Context context) {
        disconnectAtomShield();

        String curSate = getCurrentVpnStatus(context);

        // Only a connected VPN is torn down here
        if (curSate.equalsIgnoreCase("CONNECTED")) {

            // This is a disconnect, not a cancel, so any cancel flag left over from an earlier
            // attempt is cleared.
            mIsCancel = false;
            onStateChange("Disconnecting");
            onDisconnecting();
            if (atomController != null && atomController.mStatus != null)
                atomController.mStatus.setIsCancel(false);
            try {
                // A null vpnType takes the proxy path. That path returns early and sets vpnState
                // directly instead of waiting for a state callback.
                if (vpnType == null) {
                    boolean isWhiteListedReseller = isWhiteListedReseller(mContext);
                    if (!isWhiteListedReseller) {
                        ErrorCodes errorCodes = ErrorCodes.INSTANCE;
                        errorCodes.getErrorMessage(errorCodes.get_6006());
                    }
                    if (AtomProxyManager.instance.isConnected()) {
                        ConnectionDetails.getConnectionDetails().setCancelled(false);
                    }
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                    // The method type is written only when none is recorded yet, so an earlier
                    // reason such as COCDisconnected or Cancelled survives the disconnect.
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    AtomProxyManager.instance.disconnect(context);
                    vpnState = "Disconnected";
                    return;
                }
                if (vpnType.equals("STRONG_SWAN")) {
                    if (mIkevStateService != null) {
                        ConnectionDetails.getConnectionDetails().setCancelled(false);
                        ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                        ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                        if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                            ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                        mIkevStateService.disconnect();
                    }
                } else if (vpnType.equals("OPEN_VPN")) {
                    ConnectionDetails.getConnectionDetails().setCancelled(false);
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    ConnectionDetails.getConnectionDetails().setDisconnectedFromNotification(false);
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    mOVpnService.stopVPN(false);
                } else if (vpnType.equals("WIRE_GUARD")) {
                    ConnectionDetails.getConnectionDetails().setCancelled(false);
                    ConnectionDetails.getConnectionDetails().setDisconnectedManually(true);
                    if (ConnectionDetails.getConnectionDetails().getDisconnectionMethodType() == null)
                        ConnectionDetails.getConnectionDetails().setDisconnectionMethodType(DisconnectionMethodType.ManualDisconnected);
                    disconnectWireGuard(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();
                e.getMessage();
            }
            Objects.toString(context);
        } else {
            boolean isConnecting = getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTING");

        }
    }

    /**
     * Returns false, without throwing, only when the VPN service is not prepared. Every other
     * rejection throws AtomValidationException.
     */
    private boolean validate() throws AtomValidationException {
        Preconditions.Conditions conditions = Preconditions.Conditions;
        conditions.checkNotNull(vpnProperties, "vpnProperties", 5010);

        // mAtomConfiguration is static and must be set before validation. Free users are checked
        // against proxy, connection type, smart dialing and free locations before credentials are
        // examined.
        if (mAtomConfiguration.getSDKUserType() == UserType.FREEMIUM) {
            if (isDialedWithProxy()) {
                isProxyConnecting = false;
                vpnType = null;
                throw new AtomValidationException(5162, Errors.getErrorMessage(5162), new IllegalArgumentException("Proxy protocol is not available for free user"));
            }

            // Check for forbidden free user connection type
            if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_VPS) {
                throw new AtomValidationException(5167, Errors.getErrorMessage(5167), new IllegalArgumentException("DedicatedVPS not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_DNS) {
                throw new AtomValidationException(5167, Errors.getErrorMessage(5167), new IllegalArgumentException("DedicatedDNS not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.PSK) {
                throw new AtomValidationException(5162, Errors.getErrorMessage(5162), new IllegalArgumentException("PSK not available for free user"));
            } else if (vpnProperties.connectionType == ConnectionType.SMART_CONNECT || vpnProperties.useSmartDialing) {
                throw new AtomValidationException(5166, Errors.getErrorMessage(5166), new IllegalArgumentException("SmartConnect not available for free user"));
            }

            // Check if the country is free
            if (vpnProperties.getCountry() != null) {
                List<com.lorrovia.core.models.Country> freeCountries = getFreeCountryList(mCountryList);
                // Membership uses the equals of the location and channel models.
                if (!freeCountries.contains(vpnProperties.getCountry())) {
                    throw new AtomValidationException(5163, Errors.getErrorMessage(5163), new IllegalArgumentException(Errors.getErrorMessage(5163)));
                }
            }

            // Check if the city is free
            if (vpnProperties.getCity() != null) {
                List<com.lorrovia.core.models.City> freeCities = getFreeCityList(mCityList);
                if (!freeCities.contains(vpnProperties.getCity())) {
                    throw new AtomValidationException(5164, Errors.getErrorMessage(5164), new IllegalArgumentException(Errors.getErrorMessage(5164)));
                }
            }

            // Check if the channel is free
            if (vpnProperties.getChannel() != null) {
                List<Channel> freeChannels = getFreeChannelList(mChannelList);
                if (!freeChannels.contains(vpnProperties.getChannel())) {
                    throw new AtomValidationException(5165, Errors.getErrorMessage(5165), new IllegalArgumentException(Errors.getErrorMessage(5165)));
                }
            }
        }

        // Validate VPN credentials
        try {
            conditions.checkNotNull(vpnCredentials, "vpnCredentials", 5008);
            vpnCredentials.validate();
        } catch (AtomValidationException e) {
            // Any credential error other than 5006 is tolerated as long as a uUID is present. 5006
            // is always rethrown.
            if (e.errorCode == 5006) {
                throw e;
            }
            conditions.checkNotNull(uUID, "uUID", 5008);
        }

        // Check if VPN service is prepared
        if (!isVPNServicePrepared(mContext)) {

            // The error is reported through the dial-error callback. Proxy state is cleared and
            // connection details reset before returning false.
            onDialError(new AtomValidationException(5187, Errors.getErrorMessage(5187), new IllegalStateException()), ConnectionDetails.getConnectionDetails(), "Disconnected");
            if (isDialedWithProxy()) {
                vpnType = null;
                isProxyConnecting = false;
            }
            resetConnectionDetails(getVPNProperties());
            return false;
        }

        // Validate dedicated host scenarios
        if (!TextUtils.isEmpty(vpnProperties.mPSK)) {
            return true;
        } else if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
            return true;
        } else if (vpnProperties.dedicatedHosts != null) {
            // Dedicated DNS with a protocol not supported on Android is checked against error code
            // 5137.
            if (vpnProperties.connectionType == ConnectionType.MANUAL_WITH_DEDICATED_DNS && vpnProperties.getProtocol() != null && !isAndroidDedicatedDNSSupportedProtocol(vpnProperties.getProtocol().getProtocol())) {
                conditions.checkValidDedicatedDNSProtocol(vpnProperties.getProtocol(), "protocol", 5137);
            }
            return true;
        } else {
            // Channels are mapped for proxy before the dialing type branch, so the proxy path sees
            // the mapped channel.
            if (vpnProperties.getChannel() != null && vpnProperties.getDialingType() == DialingType.PROXY) {
                mapChannelForProxy();
            }
            // Validate for different dial types
            if (vpnProperties.getDialingType() == DialingType.PROXY) {

            } else {
                // Validate protocol support
                conditions.checkProtocolSupport(mProtocolList, vpnProperties.getProtocol());
                if (vpnProperties.getSecondaryProtocol() != null) {
                    conditions.checkProtocolSupport(mProtocolList, vpnProperties.getSecondaryProtocol());
                }
                if (vpnProperties.getTertiaryProtocol() != null) {
                    conditions.checkProtocolSupport(mProtocolList, vpnProperties.getTertiaryProtocol());
                }

                // Validate location settings
                if (vpnProperties.getCity() != null) {
                    conditions.checkCitySupport(mCityList, vpnProperties.getCity());
                } else if (vpnProperties.getCountry() != null) {
                    conditions.checkCountrySupport(mCountryList, vpnProperties.getCountry());
                } else if (vpnProperties.getChannel() != null) {
                    mapChannelForVPN();
                }

                // Validate server filter
                if (vpnProperties.getServerFilters() != null && !vpnProperties.getServerFilters().isEmpty()) {
                    conditions.checkValidServerFilter(vpnProperties.serverFilters);
                }
            }
            // A failure while saving does not change the validation result.
            try {
                saveVPNProperties(atomConfig);
            } catch (Exception ignored) {
            }

            return true;
        }
    }

    /**
     * With a non-empty server configuration, any stored profile of the same name is removed before
     * it is rebuilt. Otherwise the stored profile is reused, and the field is null when none
     * exists.
     */
    private void vpnProfileSetup(Context mContext, String mName, Server server) {
        if (!TextUtils.isEmpty(server.getConfiguration())) {
            de.blinkt.openvpn.VpnProfile tmpProfile = ProfileManager.getInstance(mContext).getProfileByName(mName);
            if (tmpProfile != null)
                ProfileManager.getInstance(mContext).removeProfile(mContext, tmpProfile);
            configureProfile(mContext, mName, server);
        } else {
            ovpnProfile = getVpnProfileManger(mContext).getProfileByName(mName);
        }
    }

}
