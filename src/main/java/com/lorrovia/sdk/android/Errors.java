/*
 * Translates error codes into messages through two private static maps. The static block fills
 * them once, when the class is initialized, and nothing changes them afterward. SERVER_MESSAGES
 * holds only the server codes the SDK passes through. The block then copies them into MESSAGES,
 * which already holds the SDK's own codes, so getErrorMessage covers both sets. getMappedError
 * consults only SERVER_MESSAGES, which is how a caller tells a pass-through server code from any
 * other code.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.ErrorMask;

import java.util.HashMap;
import java.util.Map;

/**
 * Error codes of the SDK (5001 and up) and the server codes the SDK passes through, with their
 * messages.
 */
public final class Errors {

    /**
     * Every code getErrorMessage knows: the SDK's codes from 5001 upward, plus the server codes
     * copied in at the end of the static block.
     */
    private static final Map<Integer, String> MESSAGES = new HashMap<>();

    /**
     * Server codes reported as they are, with their own message instead of the SDK's code.
     */
    private static final Map<Integer, String> SERVER_MESSAGES = new HashMap<>();

    static {
        // The SDK codes are sparse, not a continuous range. A gap such as 5002 has no entry and
        // reads as the unknown-error text.
        MESSAGES.put(5001, "Secret key is empty");
        MESSAGES.put(5005, "Failed to get the access token");
        MESSAGES.put(5008, "Neither a UUID nor VPN credentials are set");
        MESSAGES.put(5012, "Server response has no header");
        MESSAGES.put(5013, "Server response is empty");
        MESSAGES.put(5014, "No server found to connect to");
        MESSAGES.put(5015, "Failed to get the fastest servers");
        MESSAGES.put(5016, "Failed to connect to the server");
        MESSAGES.put(5029, "Server returned an error");
        MESSAGES.put(5034, "VPN configuration not found");
        MESSAGES.put(5036, "Protocol is not valid");
        MESSAGES.put(5038, "Authentication failed");
        MESSAGES.put(5039, "Network is not available");
        MESSAGES.put(5040, "Unable to connect to the VPN server");
        MESSAGES.put(5041, "Internet is not available");
        MESSAGES.put(5042, "Protocol is not supported");
        MESSAGES.put(5043, "VPN is already connected");
        MESSAGES.put(5044, "Failed to get the connected location");
        MESSAGES.put(5054, "Failed to get the country list");
        MESSAGES.put(5055, "Failed to get the city list");
        MESSAGES.put(5056, "Failed to get the acknowledgement servers");
        MESSAGES.put(5057, "Failed to start the IKEv2 connection");
        MESSAGES.put(5062, "Connection was cancelled");
        MESSAGES.put(5063, "IKEv2 connection failed with a generic error");
        MESSAGES.put(5064, "IKEv2 server lookup failed");
        MESSAGES.put(5065, "IKEv2 server authentication failed");
        MESSAGES.put(5067, "Configuration cannot be null");
        MESSAGES.put(5068, "Failed to get the protocol list");
        MESSAGES.put(5069, "Protocol list is not available");
        MESSAGES.put(5071, "Account is not active");
        MESSAGES.put(5073, "Application cannot be null");
        MESSAGES.put(5074, "Response could not be parsed");
        MESSAGES.put(5075, "Country is not supported");
        MESSAGES.put(5077, "Requested location has no servers");
        MESSAGES.put(5079, "Protocol does not support a manual port");
        MESSAGES.put(5080, "Failed to get the OpenVPN configurations");
        MESSAGES.put(5081, "Header is null");
        MESSAGES.put(5085, "Dedicated host is not validated");
        MESSAGES.put(5086, "Dedicated host is not valid");
        MESSAGES.put(5087, "Failed to set up the OpenVPN profile");
        MESSAGES.put(5092, "City is not supported");
        MESSAGES.put(5093, "Failed to get the channel list");
        MESSAGES.put(5094, "Channel is not supported");
        MESSAGES.put(5096, "Smart connect is not available for this protocol and tags");
        MESSAGES.put(5097, "Unable to access the internet over the VPN");
        MESSAGES.put(5102, "SDK is not initialized yet");
        MESSAGES.put(5104, "A connection is already in progress");
        MESSAGES.put(5110, "Failed to get the connected location");
        MESSAGES.put(5113, "Recommended location is available only while disconnected");
        MESSAGES.put(5114, "Failed to get the location from the IP address");
        MESSAGES.put(5115, "Server filter has no NAS identifier");
        MESSAGES.put(5116, "No virtual country found");
        MESSAGES.put(5117, "No physical country found");
        MESSAGES.put(5125, "Failed to generate the WireGuard keys");
        MESSAGES.put(5126, "Server address cannot be empty");
        MESSAGES.put(5127, "Failed to ping the dedicated IP server");
        MESSAGES.put(5129, "Connection over connection is already in progress");
        MESSAGES.put(5130, "Server has no WireGuard configuration");
        MESSAGES.put(5132, "Failed to connect to the server, trying the next one");
        // Stored with the braces as written. getErrorMessage returns the text unchanged, with
        // nothing put in place of {InvalidProtocolName}.
        MESSAGES.put(5137, "Protocol {InvalidProtocolName} is not supported for a dedicated host");
        MESSAGES.put(5144, "Failed to get the proxy countries");
        MESSAGES.put(5145, "Proxy connection failed");
        MESSAGES.put(5146, "No more servers left to try");
        MESSAGES.put(5158, "WireGuard key pair generation failed");
        MESSAGES.put(5159, "WireGuard keys could not be prepared");
        MESSAGES.put(5161, "VPN is disconnecting");
        MESSAGES.put(5162, "Connection type is not available for a free user");
        MESSAGES.put(5163, "Country is not available for a free user");
        MESSAGES.put(5164, "City is not available for a free user");
        MESSAGES.put(5165, "Channel is not available for a free user");
        MESSAGES.put(5166, "Smart connect is not available for a free user");
        MESSAGES.put(5167, "Dedicated host is not available for a free user");
        MESSAGES.put(5168, "No free country found");
        MESSAGES.put(5169, "No free city found");
        MESSAGES.put(5170, "No free channel found");
        MESSAGES.put(5172, "Requested server is not available");
        MESSAGES.put(5177, "AtomShield features are not requested");
        MESSAGES.put(5178, "AtomShield is not available over the proxy");
        MESSAGES.put(5179, "AtomShield is not supported for this connection");
        MESSAGES.put(5180, "Failed to connect to the AtomShield server");
        MESSAGES.put(5181, "AtomShield connection was closed");
        MESSAGES.put(5182, "AtomShield could not be enabled");
        MESSAGES.put(5183, "AtomShield statistics could not be read");
        MESSAGES.put(5187, "Connection could not be validated");
        MESSAGES.put(5190, "Failed to reconnect to the AtomShield server");

        // Each server message carries its own code in the text, so the code stays visible wherever
        // only the message is shown.
        SERVER_MESSAGES.put(60001, "Request rejected by the server (60001)");
        SERVER_MESSAGES.put(60002, "Request rejected by the server (60002)");
        SERVER_MESSAGES.put(60003, "Request rejected by the server (60003)");
        SERVER_MESSAGES.put(100016, "Request rejected by the server (100016)");
        SERVER_MESSAGES.put(100019, "Request rejected by the server (100019)");
        SERVER_MESSAGES.put(100023, "Request rejected by the server (100023)");
        SERVER_MESSAGES.put(100027, "Request rejected by the server (100027)");
        SERVER_MESSAGES.put(100028, "Request rejected by the server (100028)");
        SERVER_MESSAGES.put(100029, "Request rejected by the server (100029)");
        // Must come after the server entries above, because copying earlier would copy an empty
        // map. The server codes lie outside 5001–5190, so no SDK message is overwritten.
        MESSAGES.putAll(SERVER_MESSAGES);
    }

    /**
     * No instances are made; all access is through the static methods.
     */
    private Errors() {
    }

    /**
     * An unregistered code gives the generic text, so callers never get null.
     */
    public static String getErrorMessage(int errorCode) {
        // Example: 5062 gives "Connection was cancelled". 60001 also resolves here because of the
        // copy into MESSAGES. 9999 has no entry and yields null at this step.
        String message = MESSAGES.get(errorCode);
        return message != null ? message : "Unknown error";
    }

    /**
     * The server code with its own message when the SDK reports that server code as it is, else
     * null.
     */
    public static ErrorMask getMappedError(int serverCode) {
        // Looks only at SERVER_MESSAGES, so an SDK code such as 5062 gives null even though
        // getErrorMessage knows it.
        String message = SERVER_MESSAGES.get(serverCode);
        // Example: 100016 gives an ErrorMask with code 100016 and the message "Request rejected by
        // the server (100016)"; the code itself is kept.
        return message != null ? new ErrorMask(serverCode, message) : null;
    }
}
