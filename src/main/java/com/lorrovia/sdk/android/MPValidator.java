/*
 * Gates analytics events by name. build fills a static allow-list either from the JSON list saved
 * under telemetry_events or, when nothing is saved, from six built-in connection event names.
 * validateAndPostEvent then forwards only events on that list to the analytics client.
 * saveMPEvents persists a new list, but the in-memory list changes only on the next build call.
 * build must therefore run before events are posted, or every event is dropped.
 */
package com.lorrovia.sdk.android;

import android.content.Context;
import android.text.TextUtils;

import com.lorrovia.sdk.android.common.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

class MPValidator {
    private static final List<String> eventPropertiesForAutomation = Arrays.asList("Sdk_AtomState",
            "Sdk_APIUrl",
            "Sdk_APIHttpResponseCode",
            "Sdk_APIHttpRequestHeader",
            "Sdk_APIHttpRequestMethod",
            "Sdk_AtomUserType",
            "Sdk_CityId",
            "Sdk_CityName",
            "Sdk_ChannelId",
            "Sdk_CountryCode",
            "Sdk_ChannelName",
            "Sdk_ChannelSlug",
            "Sdk_ConnectionSpeedIperfPort",
            "Sdk_ConnectionMethod",
            "Sdk_ConnectionAttempts",
            "Sdk_ConnectionType",
            "Sdk_DeviceType",
            "Sdk_DisconnectionType",
            "Sdk_DialedProtocol",
            "Sdk_DialedServer",
            "Sdk_DialWithQuantumResistantServer",
            "Sdk_IsUserLatitudeLongitudeFound",
            "Sdk_IsDialedWithRecommendedProtocol",
            "Sdk_IsDialedWithSelectedProtocol",
            "Sdk_IsDialedWithOVPNObfuscatedServer",
            "Sdk_IsDialedWithQuantumResistantServer",
            "Sdk_IsDialedWithFreeNetwork",
            "Sdk_IsDialedWithHybridNetwork",
            "Sdk_IsLocalNetworkTrafficAllowed",
            "Sdk_IsIKSEnabled",
            "Sdk_IsAutoRedialEnabled",
            "Sdk_IsDialedWithIP",
            "Sdk_IsOVPNObfuscatedSupported",
            "Sdk_IsDisconnectedManually",
            "Sdk_InnerExceptionErrorCode",
            "Sdk_InnerExceptionErrorMessage",
            "Sdk_LastDialedProtocol",
            "Sdk_NASIdentifier",
            "Sdk_OSVersionAndroid",
            "Sdk_OperatingSystem",
            "Sdk_PacketsSent",
            "Sdk_PacketsReceived",
            "Sdk_PacketsLost%",
            "Sdk_PingAddress",
            "Sdk_PingRoute",
            "Sdk_Psk",
            "Sdk_ResellerId",
            "Sdk_RecommendedCity",
            "Sdk_RecommendedCountry",
            "Sdk_RecommendedProtocol",
            "Sdk_SelectedCountry",
            "Sdk_SelectedProtocol",
            "Sdk_ServerAddress",
            "Sdk_SpeedTestMethod",
            "Sdk_ServerType",
            "Sdk_SessionId",
            "Sdk_Username",
            "Sdk_UserCity",
            "Sdk_UserCountry",
            "Sdk_UserIsp",
            "Sdk_UserCountryISO",
            "Sdk_TimeElapsedSinceConnect",
            "Sdk_TotalSessionLength",
            "Sdk_TimeTakenToCheckInternet",
            "Sdk_VersionAndroid",
            "Sdk_VpnStatus",
            "Sdk_ErrorCode",
            "Sdk_ErrorMessage",
            "Sdk_IsTrackerBlockerRequested",
            "Sdk_IsAdBlockerRequested",
            "Sdk_AtomShieldSocketIP",
            "Sdk_AtomShieldSocketPort",
            "Sdk_AtomShieldSocketResponse",
            "Sdk_AtomShieldSocketInnerErrorMessage",
            "Sdk_AtomShieldSocketErrorMessage",
            "Sdk_AtomShieldSocketErrorCode",
            "Sdk_AtomShieldFeatureTypes",
            "Sdk_IsAirplaneModeOn",
            "Sdk_IsNetworkAvailable",
            "Sdk_ConnectedNetworks");

    /**
     * Static and shared by all callers. It starts empty, so any event posted before build is
     * rejected. validateAndPostEvent also tolerates it being null after a load.
     */
    private static List<String> allowedEventList = new ArrayList<>();

    public MPValidator() {
    }

    /**
     * Reads the saved list first, and an empty or missing saved string falls back to the defaults.
     * The fallback appends to the existing list rather than replacing it. Calling build twice
     * without saved data adds each default name twice, which does not change the contains checks.
     */
    public static void build(Context context) {
        String eventList = Common.getSaveData(context, "telemetry_events");
        if (!TextUtils.isEmpty(eventList)) {
            // Replaces the whole list with the parsed one, so the defaults are not merged in. A
            // saved list must name every event that should still be posted.
            allowedEventList = Common.getObjectFromGSON(eventList, List.class);
        } else {
            allowedEventList.add("SDK_VPNConnect");
            allowedEventList.add("SDK_VPNConnected");
            allowedEventList.add("SDK_VPNDisconnected");
            allowedEventList.add("SDK_VPNConnectionCancelled");
            allowedEventList.add("SDK_VPNAttemptFailed");
            allowedEventList.add("SDK_VPNUnableToConnect");
        }
    }

    /**
     * Stores the list as JSON under the same key build reads, and it takes effect only at the next
     * build. A null list is ignored, and any exception while serialising or saving is swallowed.
     */
    public static void saveMPEvents(Context context, List<String> mpEventList) {
        try {
            if (mpEventList != null) {
                Common.saveData(context, "telemetry_events", Common.getJSON(mpEventList));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Event names are matched exactly and case-sensitively. For example, SDK_VPNConnected passes
     * with the defaults while sdk_vpnconnected does not. The given properties are merged with
     * MPAnalyticsManager's shared properties before tracking. A missing analytics client or any
     * exception skips the event silently.
     */
    public static void validateAndPostEvent(String internalEventName, JSONObject properties) {
        if (allowedEventList != null && allowedEventList.contains(internalEventName)) {
            try {
                if (MPAnalyticsManager.getMixpanelAPI() != null) {
                    MPAnalyticsManager.getMixpanelAPI().track(internalEventName, MPAnalyticsManager.getMergedProperties(MPAnalyticsManager.getProperties(), properties));
                }
            } catch (Exception ignored) {
            }
        }
    }

    private static void printAutomationLog(String eventName, JSONObject props) {
    }
}
