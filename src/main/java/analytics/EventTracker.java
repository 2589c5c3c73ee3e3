/*
 * Turns app happenings into objects for the AnalyticsEventSink and hands each one over: connection
 * starts and failures, login and token errors, purchases, popups and deep links. Several methods
 * enrich events from shared state. recentConnection supplies the current VpnConnectionProperties,
 * the selected interface and the split-tunneling status. persistenceStorage supplies the stored
 * protocol and the fallback and automatic-port flags. trackVpnToggle sends two events,
 * trackNotification may send none, and every other method sends exactly one. All fields are final
 * references set in the constructor, so the class itself keeps no state that depends on call
 * order.
 */
package analytics;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.google.gson.Gson;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.AtomInnerExceptionKt;
import com.valtavo.core.model.NotificationData;

import app.config.VpnUtils;
import app.connection.ConnectionSettings;
import app.connection.SpeedTestConfig;
import app.connection.VpnConnectionProperties;
import app.kit.action.PropertiesAction;
import app.preferences.AppState;

import analytics2.AppEvent;
import analytics2.PingTimeMetricBase;

import kotlin.jvm.internal.Intrinsics;

import rating.SessionRating;

public final class EventTracker {

    public final AnalyticsEventSink analytics;
    public final ConnectionSettings recentConnection;
    public final AppState persistenceStorage;
    /**
     * Passed only into UnableToBrowseEvent in trackPingStats.
     */
    public final SpeedTestConfig speedTestResponseParser;
    public final Gson gson;

    public EventTracker(AnalyticsEventSink analytics, ConnectionSettings recentConnection,
                        AppState persistenceStorage,
                        SpeedTestConfig speedTestResponseParser, Gson gson) {

        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(recentConnection, "recentConnection");
        Intrinsics.checkNotNullParameter(persistenceStorage, "persistenceStorage");
        Intrinsics.checkNotNullParameter(speedTestResponseParser, "speedTestResponseParser");
        Intrinsics.checkNotNullParameter(gson, "gson");

        this.analytics = analytics;
        this.recentConnection = recentConnection;
        this.persistenceStorage = persistenceStorage;
        this.speedTestResponseParser = speedTestResponseParser;
        this.gson = gson;
    }

    /**
     * Sends the connect event first and the TtcMetric singleton second. The connection state and
     * fallback flag are read at call time; isCoc is passed through unchanged.
     */
    public final void trackVpnToggle(boolean isCoc) {

        analytics.track(new AppEvent.VpnConnectEvent(recentConnection.getState(), persistenceStorage.isConnectToFallbackEnabled(), isCoc));
        analytics.track(PingTimeMetricBase.TtcMetric.INSTANCE);
    }


    /**
     * The session ID is always empty and the protocol label is fixed. Only the stored protocol is
     * copied into the connection state.
     */
    public final void trackConnectionError(String serverIp, String serverDns, AtomException exception) {
        // The trailing number is the mask of copy arguments that keep the current values
        analytics.track(new AppEvent.UnableToConnectEvent(serverIp, "", serverDns,
                "WireGuard",
                VpnConnectionProperties.copy(
                        recentConnection.getState(), null, null,
                        persistenceStorage.getProtocol(),
                        null, null, null, 2043),
            false, 996, AtomInnerExceptionKt.toAtomInnerException(exception), persistenceStorage.isConnectToFallbackEnabled()));
    }


    /**
     * Only name and selectedProtocol are null-checked. selectedIp, locationTag, usedFeature and
     * connectAttemptedFrom may be null and are passed on as given.
     */
    public final void trackConnectionStart(String name, String selectedIp, String locationTag,
                                      String usedFeature, String connectAttemptedFrom, String selectedProtocol) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(selectedProtocol, "selectedProtocol");

        VpnConnectionProperties state = recentConnection.getState();
        // The interface comes from recentConnection, not from any argument.
        String selectedInterface = recentConnection.getSelectedInterface2();
        // Only the name and locationTag (as the ip) are filled in. Every other location field
        // keeps its default.
        AtomDataManager.Location location = new AtomDataManager.Location();
        location.setName(name);
        location.setIp(locationTag);
        // Fall back to the stored preference while no status is cached
        String splitTunnelingStatus = recentConnection.splitTunnelingStatus;
        // Only null triggers the lookup. A cached empty string is kept as it is, and a missing
        // preference also yields an empty string.
        if (splitTunnelingStatus == null) {
            splitTunnelingStatus = recentConnection.getPreferences().getString("key_split_tunneling_status", "");
        }

        // The automatic-port flag is looked up for the protocol stored in persistenceStorage,
        // which may differ from the selectedProtocol argument placed in the copy.
        analytics.track(new AppEvent.AppInitiateWireGuardEvent(
            VpnConnectionProperties.copy(state, connectAttemptedFrom,
                    selectedInterface,
                    selectedProtocol,
                    location,
                    splitTunnelingStatus,
                    persistenceStorage.isAutomaticPortEnabled(persistenceStorage.getProtocol()),
                    944),
                persistenceStorage.isConnectToFallbackEnabled(), selectedIp, usedFeature));
    }


    /**
     * Wraps both strings in a ViewReferAFriendEvent without null checks.
     */
    public final void trackFeedback(String connectionState, String trigger) {
        analytics.track(new AppEvent.ViewReferAFriendEvent(connectionState, trigger));
    }

    /**
     * Wraps the three ids in a ReferAFriendEvent without null checks.
     */
    public final void trackSupport(String featureId, String triggerId, String trigger) {
        analytics.track(new AppEvent.ReferAFriendEvent(featureId, triggerId, trigger));
    }

    public final void trackNotification(NotificationData data) {
        // A null notification sends nothing, so callers need not check it first.
        if (data != null)
            analytics.track(new AppEvent.ClickNotificationEvent(data));
    }

    /**
     * Four of the seven strings are checked. lastConnectionTrigger, lastConnectionType and
     * usedDeepLink may be null and go into the popup event as given.
     */
    public final void trackInterface(String connectVia, String selectedInterface,
                                     String lastConnectionTrigger,
                                     String lastConnectionType,
                                     String selectedInterfaceScreen, String selectedProtocolName,
                                     String usedDeepLink) {
        Intrinsics.checkNotNullParameter(connectVia, "connectVia");
        Intrinsics.checkNotNullParameter(selectedInterface, "selectedInterface");
        Intrinsics.checkNotNullParameter(selectedInterfaceScreen, "selectedInterfaceScreen");
        Intrinsics.checkNotNullParameter(selectedProtocolName, "selectedProtocolName");
        analytics.track(new AppEvent.ViewReconnectPopupEvent(connectVia, selectedInterface, lastConnectionTrigger,
                lastConnectionType, selectedInterfaceScreen, selectedProtocolName, usedDeepLink));
    }

    /**
     * Takes the same arguments and checks as trackInterface but sends a
     * ReconnectWithSelectedProtocolEvent.
     */
    public final void trackInterfaceSelected(String connectVia, String selectedInterface,
                                             String lastConnectionTrigger,
                                             String lastConnectionType,
                                             String selectedInterfaceScreen, String selectedProtocolName,
                                             String usedDeepLink) {
        Intrinsics.checkNotNullParameter(connectVia, "connectVia");
        Intrinsics.checkNotNullParameter(selectedInterface, "selectedInterface");
        Intrinsics.checkNotNullParameter(selectedInterfaceScreen, "selectedInterfaceScreen");
        Intrinsics.checkNotNullParameter(selectedProtocolName, "selectedProtocolName");
        analytics.track(new AppEvent.ReconnectWithSelectedProtocolEvent(connectVia, selectedInterface, lastConnectionTrigger,
                lastConnectionType, selectedInterfaceScreen, selectedProtocolName, usedDeepLink));
    }

    /**
     * billingCycle and paymentGateway must be non-null; the other four strings may be null.
     */
    public final void trackPurchase(String billingCycle, String paymentGateway, String selectTierVia,
                                    String usedFeature, String lastConnectionType, String lastConnectionTrigger) {
        Intrinsics.checkNotNullParameter(billingCycle, "billingCycle");
        Intrinsics.checkNotNullParameter(paymentGateway, "paymentGateway");
        analytics.track(new AppEvent.ExpiryRenewClickedEvent(billingCycle, paymentGateway, selectTierVia, usedFeature,
                lastConnectionType, lastConnectionTrigger));
    }

    /**
     * stats is not checked and may be null. The connection state and fallback flag are taken at
     * the moment of the call.
     */
    public final void trackPingStats(PingsStats stats, ConnectionDetails connectionDetails) {
        Intrinsics.checkNotNullParameter(connectionDetails, "connectionDetails");

        analytics.track(new AppEvent.UnableToBrowseEvent(connectionDetails,
                recentConnection.getState(), speedTestResponseParser, persistenceStorage.isConnectToFallbackEnabled(),
                stats));
    }


    /**
     * lastConnectionType may be null; the location and connectVia may not.
     */
    public final void trackLocationSelect(String lastConnectionType, String selectedLocation, String connectVia) {
        Intrinsics.checkNotNullParameter(selectedLocation, "selectedLocation");
        Intrinsics.checkNotNullParameter(connectVia, "connectVia");
        analytics.track(new AppEvent.ViewRestrictedLocationPopupEvent(lastConnectionType, selectedLocation, connectVia));
    }

    public final void trackSessionRating(SessionRating sessionRating, String trigger) {
        Intrinsics.checkNotNullParameter(sessionRating, "sessionRating");
        // Only the rating's in-session value and selected interface reach the event, alongside the
        // trigger.
        analytics.track(new AppEvent.PlayStoreRatingEvent(sessionRating.getInSession(), sessionRating.getSelectedInterface(), trigger));
    }

    /**
     * email and reason may be null; the protocol may not.
     */
    public final void trackConnectionFailure(String email, String selectedProtocol, String reason) {
        Intrinsics.checkNotNullParameter(selectedProtocol, "selectedProtocol");
        analytics.track(new AppEvent.FailedAutoConnectEvent(email, selectedProtocol, reason));
    }

    /**
     * barcodeScanTabName is the only argument allowed to be null.
     */
    public final void trackPaymentMethod(String billingCycle, String paymentGateway, String barcodeScanTabName, String via) {
        Intrinsics.checkNotNullParameter(billingCycle, "billingCycle");
        Intrinsics.checkNotNullParameter(paymentGateway, "paymentGateway");
        Intrinsics.checkNotNullParameter(via, "via");
        analytics.track(new AppEvent.RouteToMemberAreaEvent(billingCycle, paymentGateway,
                barcodeScanTabName, via));
    }

    /**
     * responseCode is passed unchanged, whatever its value; errorMessage may be null.
     */
    public final void trackLogin(int responseCode, String loginVia, String username,
                                 String method, String errorMessage) {
        Intrinsics.checkNotNullParameter(loginVia, "loginVia");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(method, "method");

        analytics.track(new AppEvent.FetchAccountInfoFailedEvent(responseCode, loginVia, username, method, errorMessage));
    }


    /**
     * Builds the failure event from the connection details, sends it, and returns the same
     * instance so the caller can use it further.
     */
    public final AppEvent.UnableToConnectEvent trackConnectionEvent(ConnectionDetails connectionDetails, boolean isReconnecting,
                                                           int reconnectAttemptCount, AtomException atomException) {
        Intrinsics.checkNotNullParameter(connectionDetails, "connectionDetails");

        String serverIP = connectionDetails.getServerIP();
        // The server IP must be non-null, or the check throws before anything is tracked.
        Intrinsics.checkNotNullExpressionValue(serverIP, "connectionDetails.serverIP");
        String sessionId = connectionDetails.getSessionId();
        // A missing session ID is sent as an empty string rather than null. The server address
        // below gets the same treatment.
        if (sessionId == null) {
            sessionId = "";
        }
        String serverAddress = connectionDetails.getServerAddress();
        if (serverAddress == null) {
            serverAddress = "";
        }

        // The route label is derived from the connection details by VpnUtils rather than passed
        // in.
        String routeLabel = VpnUtils.getDialingLabel(connectionDetails);
        AppEvent.UnableToConnectEvent event = new AppEvent.UnableToConnectEvent(serverIP, sessionId, serverAddress, routeLabel,
            recentConnection.getState(),
            isReconnecting, reconnectAttemptCount,
            AtomInnerExceptionKt.toAtomInnerException(atomException), persistenceStorage.isConnectToFallbackEnabled());
        analytics.track(event);
        return event;
    }

    /**
     * None of the five strings is null-checked.
     */
    public final void trackLocationSwitchFailed(String connectVia, String selectedInterface, String selectedLocation,
                                    String connectedLocation, String selectedInterfaceScreen) {
        analytics.track(new AppEvent.ViewAlreadyConnectedPopUpEvent(connectVia, selectedInterface, selectedLocation, connectedLocation, selectedInterfaceScreen));
    }

    public final void trackMultipleCredentialsFoundEvent(String loginVia, String method) {
        analytics.track(new AppEvent.MultipleCredentialsFoundEvent(loginVia, method));
    }

    /**
     * Sends the shared singleton, so the event carries no parameters.
     */
    public final void trackRetryFetchUserDetailsEvent() {
        analytics.track(AppEvent.RetryFetchUserDetailsEvent.INSTANCE);
    }

    /**
     * selectedOption and username are passed on without checks.
     */
    public final void trackFetchPasswordPopupEvent(String selectedOption, String username) {
        analytics.track(new AppEvent.ClickFailFetchPasswordPopupEvent(selectedOption, username));
    }

    public final void trackLoginClickEvent() {
        analytics.track(new AppEvent.LoginClickEvent());
    }

    /**
     * The constructor takes the values in a different order: errorMessage and errorType come
     * before action.
     */
    public final void trackUserRefreshTokenEvent(int errorCode, String action, String errorMessage,
                                                 String errorType, String refreshToken) {
        analytics.track(new AppEvent.FailFetchUserDetailsEvent(errorCode, errorMessage, errorType, action, refreshToken));
    }

    /**
     * The host string becomes the event's only value. trackLoginWebViewEvent below does the same
     * for a different event.
     */
    public final void trackSwitchWorkspaceTapEvent(String host) {
        analytics.track(new AppEvent.RouteSwitchWorkspaceEvent(host));
    }

    public final void trackLoginWebViewEvent(String host) {
        analytics.track(new AppEvent.RouteWebLoginEvent(host));
    }

    /**
     * All seven values are passed unchanged; the three counts are plain ints with no range check.
     */
    public final void trackFailedLoadingLocations(String reason, int atomErrorCode, String protocol,
                                                  int atomInventoryCount, int atomBPCInventoryCount,
                                                  int localFileCount, String fetchFrom) {
        analytics.track(new AppEvent.FailedLoadingLocationEvent(reason, atomErrorCode, protocol,
                atomInventoryCount, atomBPCInventoryCount, localFileCount, fetchFrom));
    }

    /**
     * Forwards the event unchanged, with no connection state or network flag added.
     */
    public final void trackEvent(AppEvent event) {
        analytics.track(event);
    }


    /**
     * Forwards a PropertiesAction unchanged, like trackEvent(AppEvent).
     */
    public final void track(PropertiesAction event) {
        analytics.track(event);
    }

    /** The user asked to contact support from a troubleshoot guide. */
    public final void supportProvided() {
        // Sends the shared singleton, so every call produces the same event object.
        analytics.track(AppEvent.ClickSupportTicketEvent.INSTANCE);
    }

    public final void trackValidDeeplink(String action) {
        // Records the deep link's action, while the invalid case below records the whole URL.
        analytics.track(new AppEvent.ValidDeeplinkEvent(action));
    }

    public final void trackInValidDeeplink(String url) {
        analytics.track(new AppEvent.InvalidDeeplinkEvent(url));
    }

    /** An event named by its action, with its category and label (the profile's share button). */
    public final void trackEvent(String category, String action, String label) {
        // The title is the action string itself. The parameters are the base set plus category and
        // label. Because put replaces existing entries, a base parameter with either key would be
        // overwritten.
        analytics.track(new AppEvent() {
            @Override
            public String getTitle(AnalyticsKit kit) {
                return action;
            }

            @Override
            public java.util.LinkedHashMap buildParams(AnalyticsKit kit) {
                java.util.LinkedHashMap params = super.buildParams(kit);
                params.put("category", category);
                params.put("label", label);
                return params;
            }
        });
    }
}
