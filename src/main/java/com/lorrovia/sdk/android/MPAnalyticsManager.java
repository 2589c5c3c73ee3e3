/*
 * Builds the SDK's analytics events and holds the one MixpanelAPI instance shared by the process.
 * Each track method starts from connectionProperties, which turns whichever of the connection
 * details, VPN properties and timing are non-null into Sdk_* keys. Event-specific helpers then add
 * their keys to that same JSONObject and return it, and post hands the result to MPValidator. The
 * shared instance is created lazily by getInstance or replaced by setInstance, and the track
 * methods never read it. getProperties and getMergedProperties build and combine property sets
 * apart from the event path.
 */
package com.lorrovia.sdk.android;

import android.content.Context;
import android.os.Build;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.sdk.android.shield.model.AtomShieldMPStats;
import com.lorrovia.sdk.android.utb.PingsStats;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The SDK's analytics events: each builds the event's Sdk_* properties from the connection details
 * and posts it through MPValidator, which drops events not on the allow-list.
 */
public final class MPAnalyticsManager {

    /**
     * Shared by the whole process. It is null until getInstance gets a non-empty token or
     * setInstance is called.
     */
    private static MixpanelAPI mixpanelAPI;

    private MPAnalyticsManager() {
    }

    /**
     * The analytics instance for the token; an empty token leaves analytics off.
     */
    public static MixpanelAPI getInstance(Context context, String token) {
        // Creates the instance only on the first call with a usable token. Once it is set, later
        // calls return the same instance whatever token they pass. A null or empty token leaves
        // the field as it was, possibly null.
        if (mixpanelAPI == null && token != null && !token.isEmpty()) {
            mixpanelAPI = MixpanelAPI.getInstance(context, token, false);
        }
        return mixpanelAPI;
    }

    public static void setInstance(MixpanelAPI api) {
        // Replaces the instance unconditionally, even with null. LocalInventoryTask calls this
        // when the stored key changes, which getInstance would not handle because it keeps the
        // first instance.
        mixpanelAPI = api;
    }

    public static MixpanelAPI getMixpanelAPI() {
        return mixpanelAPI;
    }

    /**
     * Properties every event carries: the platform and its versions.
     */
    public static JSONObject getProperties() throws JSONException {
        // A new object on each call, so callers may add keys without changing later results.
        JSONObject properties = new JSONObject();
        properties.put("Sdk_OperatingSystem", "Android");
        properties.put("Sdk_OSVersionAndroid", Build.VERSION.RELEASE);
        properties.put("Sdk_VersionAndroid", com.lorrovia.sdk.android.common.Common.getSDKVersion());
        return properties;
    }

    /**
     * The first object's entries, overwritten by the second's.
     */
    public static JSONObject getMergedProperties(JSONObject base, JSONObject properties) throws JSONException {
        // Copying through toString gives a separate object, so base is left unchanged; base must
        // be non-null. Example: base {a:1, b:2} with properties {b:3} gives {a:1, b:3}.
        JSONObject merged = new JSONObject(base.toString());
        // A null second object returns a plain copy of base.
        if (properties != null) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                merged.put(key, properties.get(key));
            }
        }
        return merged;
    }

    public static void trackVpnConnectEvent(ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        // Only the shared connection keys; the connect attempt carries no status key.
        post("SDK_VPNConnect", connectionProperties(details, timeTaken, properties));
    }

    public static void trackVpnConnectedEvent(ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        JSONObject json = connectionProperties(details, timeTaken, properties);
        // Sets this event apart from the connect attempt, whose properties are otherwise built the
        // same way.
        json.put("Sdk_VpnStatus", "Connected");
        post("SDK_VPNConnected", json);
    }

    public static void trackVpnConnectedSpeedEvent(ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        JSONObject json = connectionProperties(details, timeTaken, properties);
        // Read from details with no null check, so this event needs non-null details.
        json.put("Sdk_ConnectionSpeed", details.getIperfConnectionSpeed());
        json.put("Sdk_ConnectionSpeedIperfPort", details.getIperfConnectionPort());
        post("SDK_VPNConnectedSpeed", json);
    }

    public static void trackVpnDisconnectedEvent(ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        post("SDK_VPNDisconnected", disconnectProperties(connectionProperties(details, timeTaken, properties), details));
    }

    public static void trackVpnDisconnectedEvent(ConnectionDetails details, VPNProperties properties) throws JSONException {
        // Same as the overload above but with no timing, so Sdk_TimeTakenToCheckInternet is left
        // out.
        post("SDK_VPNDisconnected", disconnectProperties(connectionProperties(details, null, properties), details));
    }

    public static void trackVPNConnectionCancelledEvent(ConnectionDetails details, String atomState, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        JSONObject json = connectionProperties(details, timeTaken, properties);
        // The state arrives as a string and is stored as given.
        json.put("Sdk_AtomState", atomState);
        post("SDK_VPNConnectionCancelled", json);
    }

    public static void trackVpnCancelFailedEvent(ConnectionDetails details, String atomState, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        JSONObject json = connectionProperties(details, timeTaken, properties);
        json.put("Sdk_AtomState", atomState);
        post("SDK_VPNCancelFailed", json);
    }

    public static void trackVpnAttemptFailedEvent(AtomException exception, ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        // Error keys are added on top of the connection keys; the two sets share no names.
        post("SDK_VPNAttemptFailed", errorProperties(connectionProperties(details, timeTaken, properties), exception));
    }

    public static void trackVpnUnableToConnectEvent(AtomException exception, ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        post("SDK_VPNUnableToConnect", errorProperties(connectionProperties(details, timeTaken, properties), exception));
    }

    public static void trackVpnUnableToBrowseEvent(AtomException exception, ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties, PingsStats stats) throws JSONException {
        JSONObject json = errorProperties(connectionProperties(details, timeTaken, properties), exception);
        // Ping keys are optional here. pingProperties fills json in place, so its return value is
        // not needed.
        if (stats != null) {
            pingProperties(json, stats);
        }
        post("SDK_VPNUnableToBrowse", json);
    }

    public static void trackPingStatsEvent(PingsStats stats, ConnectionDetails details) throws JSONException {
        // No timing or VPN properties, so the event carries only the detail keys plus the ping
        // keys. stats must be non-null because pingProperties reads it without a check.
        post("SDK_PingStats", pingProperties(connectionProperties(details, null, null), stats));
    }

    public static void trackRecommendedLocationEvent(ConnectionDetails details) throws JSONException {
        JSONObject json = connectionProperties(details, null, null);
        // details is read here without a null check, so this event needs non-null details even
        // though connectionProperties accepts null.
        if (details.getRecommendedLocation() != null) {
            com.lorrovia.core.models.Location location = details.getRecommendedLocation();
            // A missing country or city stores null, which removes the key, so the event carries
            // only the names that exist.
            json.put("Sdk_RecommendedCountry", location.getCountry() != null ? location.getCountry().getName() : null);
            json.put("Sdk_RecommendedCity", location.getCity() != null ? location.getCity().getName() : null);
        }
        if (details.getRecommendedProtocol() != null) {
            json.put("Sdk_RecommendedProtocol", details.getRecommendedProtocol().getProtocol());
        }
        post("SDK_RecommendedLocation", json);
    }

    public static void trackAtomShieldSuccess(ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties, AtomShieldMPStats stats) throws JSONException {
        post("SDK_AtomShieldSuccess", shieldProperties(connectionProperties(details, timeTaken, properties), stats));
    }

    public static void trackAtomShieldFailed(ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties, AtomShieldMPStats stats) throws JSONException {
        post("SDK_AtomShieldFailed", shieldProperties(connectionProperties(details, timeTaken, properties), stats));
    }

    private static void post(String eventName, JSONObject properties) {
        // The single exit for every event; nothing here uses mixpanelAPI directly.
        MPValidator.validateAndPostEvent(eventName, properties);
    }

    /**
     * Each of the three inputs is optional, and a null one adds none of its keys. Each block
     * writes different key names, so their order does not matter.
     */
    private static JSONObject connectionProperties(ConnectionDetails details, AtomManager.TimeTaken timeTaken, VPNProperties properties) throws JSONException {
        JSONObject json = new JSONObject();
        if (details != null) {
            json.put("Sdk_SessionId", details.getSessionId());
            json.put("Sdk_Username", details.getUsername());
            json.put("Sdk_ResellerId", details.getResellerId());
            json.put("Sdk_DeviceType", details.getDeviceType());
            json.put("Sdk_ConnectionMethod", details.getConnectionMethod());
            // Nested values are null-checked one by one. With Android's JSONObject, putting null
            // removes the key, so an absent value leaves no entry rather than a null one.
            json.put("Sdk_ConnectionType", details.getConnectionType() != null ? details.getConnectionType().name() : null);
            json.put("Sdk_ConnectionAttempts", details.getConnectionAttempts());
            json.put("Sdk_DialedProtocol", details.getProtocol() != null ? details.getProtocol().getProtocol() : null);
            json.put("Sdk_DialedServer", details.getDialedServer());
            json.put("Sdk_ServerAddress", details.getServerAddress());
            json.put("Sdk_ServerType", details.getServerType());
            json.put("Sdk_NASIdentifier", details.getNasIdentifier());
            json.put("Sdk_SpeedTestMethod", details.getFastestServerFindingMethod());
            json.put("Sdk_SelectedCountry", details.getCountry());
            // City and channel each give two keys from one object; both keys are absent when that
            // object is null.
            json.put("Sdk_CityId", details.getCity() != null ? details.getCity().getId() : null);
            json.put("Sdk_CityName", details.getCity() != null ? details.getCity().getName() : null);
            json.put("Sdk_ChannelId", details.getChannel() != null ? details.getChannel().getId() : null);
            json.put("Sdk_ChannelName", details.getChannel() != null ? details.getChannel().getName() : null);
            json.put("Sdk_Psk", details.getPSK());
            json.put("Sdk_AtomUserType", details.getAtomUserType() != null ? details.getAtomUserType().name() : null);
            json.put("Sdk_IsDialedWithRecommendedProtocol", details.isDialedWithRecommendedProtocol());
            json.put("Sdk_IsDialedWithOVPNObfuscatedServer", details.isDialedWithOVPNObfuscatedServer());
            json.put("Sdk_IsDialedWithQuantumResistantServer", details.isDialedQuantumResistantServer());
            json.put("Sdk_IsDialedWithFreeNetwork", details.isDialedWithFreeNetwork());
            json.put("Sdk_IsDialedWithHybridNetwork", details.isDialedWithHybridNetwork());
            json.put("Sdk_IsIKSEnabled", details.isIKSEnabled());
            json.put("Sdk_IsAutoRedialEnabled", details.isAutoRedialEnabled());
            json.put("Sdk_IsOVPNObfuscatedSupported", details.isOVPNObfuscatedSupported());
            json.put("Sdk_TimeElapsedSinceConnect", details.getTimeElapsedSinceConnect());
            json.put("Sdk_TotalSessionLength", details.getTotalSessionLength());
        }
        // Sdk_SelectedProtocol comes from VPNProperties, whereas Sdk_DialedProtocol above is read
        // from the details.
        if (properties != null) {
            json.put("Sdk_SelectedProtocol", properties.getProtocol() != null ? properties.getProtocol().getProtocol() : null);
            json.put("Sdk_IsLocalNetworkTrafficAllowed", properties.isAllowedLocalNetworkTraffic());
            json.put("Sdk_DialWithQuantumResistantServer", properties.dialWithQuantumResistantServer());
        }
        if (timeTaken != null) {
            json.put("Sdk_TimeTakenToCheckInternet", timeTaken.getTimeTakenToCheckInternet());
        }
        return json;
    }

    private static JSONObject disconnectProperties(JSONObject json, ConnectionDetails details) throws JSONException {
        // Adds to the object it was given and returns that same object.
        json.put("Sdk_VpnStatus", "Disconnected");
        if (details != null) {
            json.put("Sdk_IsDisconnectedManually", details.isDisconnectedManually());
            // Stored by enum name, for example "COCDisconnected"; a null type leaves the key out.
            json.put("Sdk_DisconnectionType", details.getDisconnectionMethodType() != null ? details.getDisconnectionMethodType().name() : null);
        }
        return json;
    }

    private static JSONObject errorProperties(JSONObject json, AtomException exception) throws JSONException {
        // A null exception leaves json unchanged.
        if (exception != null) {
            json.put("Sdk_ErrorCode", exception.errorCode);
            json.put("Sdk_ErrorMessage", exception.errorMessage);
            // Example: code 5016 wrapping an AtomException with code 5040 gives Sdk_ErrorCode 5016
            // and Sdk_InnerExceptionErrorCode 5040. Any other inner throwable adds only its
            // message, with no inner code.
            if (exception.getException() instanceof AtomException) {
                AtomException inner = (AtomException) exception.getException();
                json.put("Sdk_InnerExceptionErrorCode", inner.errorCode);
                json.put("Sdk_InnerExceptionErrorMessage", inner.errorMessage);
            } else if (exception.getException() != null) {
                json.put("Sdk_InnerExceptionErrorMessage", exception.getException().getMessage());
            }
        }
        return json;
    }

    private static JSONObject pingProperties(JSONObject json, PingsStats stats) throws JSONException {
        // stats must be non-null, and so must its ping host type, whose enum name is read for
        // Sdk_PingRoute.
        json.put("Sdk_PacketsSent", stats.getPacketsSent());
        json.put("Sdk_PacketsReceived", stats.getPacketsReceived());
        json.put("Sdk_PacketsLost%", stats.getPacketsLoss());
        json.put("Sdk_PingAddress", stats.getPingHost());
        json.put("Sdk_PingRoute", stats.getPingHostType().name());
        return json;
    }

    private static JSONObject shieldProperties(JSONObject json, AtomShieldMPStats stats) throws JSONException {
        // Null stats still posts the event, with only the connection keys.
        if (stats != null) {
            json.put("Sdk_AtomShieldSocketIP", stats.getSocketIP());
            json.put("Sdk_AtomShieldSocketPort", stats.getSocketPort());
            json.put("Sdk_AtomShieldSocketResponse", stats.getSocketResponse());
            json.put("Sdk_AtomShieldSocketErrorCode", stats.getSocketErrorCode());
            json.put("Sdk_AtomShieldSocketErrorMessage", stats.getSocketErrorMessage());
            json.put("Sdk_AtomShieldSocketInnerErrorMessage", stats.getSocketErrorInnerMessage());
            // Stored as the string form of the feature type, not as the raw value.
            json.put("Sdk_AtomShieldFeatureTypes", String.valueOf(stats.getFeatureType()));
        }
        return json;
    }
}
