package app.config;

import android.os.Build;

import kotlin.collections.CollectionsKt;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.DialingType;
import com.valtavo.core.model.OVpnConfiguration;
import com.valtavo.core.model.WireGuardConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

/**
 * Static utilities for VPN connection configuration and device information.
 */
public final class VpnUtils {

    public static void logMessage(String message) {
        // The tag is always "", and log has an empty body, so this writes nothing.
        log(message, "");
    }

    /**
     * Accepts a message and a tag for logging; nothing is written.
     *
     * @param msg The message to log.
     * @param tag The tag for the log message.
     */
    public static final void log(String msg, String tag) {
    }

    /**
     * Build the connection configuration string based on the protocol.
     *
     * @param connectServer The server to connect to.
     * @param ovpnConfiguration The OpenVPN configuration.
     * @param wireGuardConfig The WireGuard configuration.
     * @param connectProtocol The connection protocol.
     * @return The built connection configuration string, "" for an unknown or missing protocol,
     *         or null when the matching configuration is missing.
     */
    public static final String buildConnectionConfig(String connectServer, OVpnConfiguration ovpnConfiguration, WireGuardConfiguration wireGuardConfig, String connectProtocol) {
        String config = "";
        if (connectProtocol == null) {
            return config;
        }
        // Matching is exact and case-sensitive, so "tcp" or "IKEV" fall through and the method
        // returns "" rather than null.
        switch (connectProtocol) {
            case "TCP": {
                config = ovpnConfiguration != null ? ovpnConfiguration.getTcp() : null;
                // A missing OpenVPN configuration or a missing TCP entry yields null, which is
                // different from the "" returned for an unknown protocol.
                if (config == null) return null;
                // In Java source "\\r\\n" is the four characters backslash, r, backslash, n, not a
                // CRLF pair. A null server is passed as "".
                config = StringsKt.replace(StringsKt.replace(config, "\\r\\n", "\n", false), "$ServerToDial", connectServer != null ? connectServer : "", false);
                break;
            }
            case "UDP": {
                config = ovpnConfiguration != null ? ovpnConfiguration.getUdp() : null;
                // A missing UDP entry yields null, not "", so callers must handle both results.
                if (config == null) return null;
                config = StringsKt.replace(StringsKt.replace(config, "\\r\\n", "\n", false), "$ServerToDial", connectServer != null ? connectServer : "", false);
                break;
            }
            case "WireGuard": {
                AtomManager atomManager = AtomManager.getInstance();
                // A missing AtomManager instance is treated the same as a missing key.
                String privateKey = atomManager != null ? atomManager.getWireGuardConnectionPrivateKey() : null;
                config = wireGuardConfig != null ? wireGuardConfig.getConfig() : null;
                if (config == null) return null;
                // An absent private key is passed as "", so a config is still returned even though
                // no key was found.
                if (privateKey == null) privateKey = "";
                config = StringsKt.replace(config, "{ClientPrivatekey}", privateKey, false);
                break;
            }
        }

        return config;
    }

    /**
     * Extracts the version from a string.
     *
     * @param versionString The version string.
     * @return The extracted version, or the input when none is found.
     */
    public static final String extractVersion(String versionString) {
        Pattern regex = Pattern.compile("(\\d+\\.\\d+\\.\\d+)");
        Matcher matcher = regex.matcher(versionString);

        if (matcher.find(0)) {
            String group = matcher.group(1);
            // Group 1 is not optional, so after a successful find it is never null.
            if (group != null) {
                return group;
            }
        }

        return versionString;
    }

    /**
     * Get the version name of the Android OS based on the API level.
     *
     * @return The version name as a string.
     */
    public static final String getAndroidVersionName() {
        // Any level not listed here, lower or higher, gives "Unknown".
        switch (Build.VERSION.SDK_INT) {
            case 22: return "Lollipop MR1";   // API 22
            case 23: return "Marshmallow";    // API 23
            case 24: return "Nougat";         // API 24
            case 25: return "Nougat MR1";     // API 25
            case 26: return "Oreo";           // API 26
            case 27: return "Oreo MR1";       // API 27
            case 28: return "Pie";            // API 28
            case 29: return "Android 10";     // API 29
            case 30: return "Android 11";     // API 30
            case 31: return "Android 12";     // API 31
            case 32: return "Android 12";     // API 32
            case 33: return "Android 13";     // API 33
            case 34: return "Android 14";     // API 34
            default: return "Unknown";
        }
    }

    /**
     * Get the UTC timestamp.
     *
     * @return The UTC timestamp string.
     */
    public static final String getUtcTimestamp() {
        // Epoch millis do not depend on the Calendar's zone; only the formatter's zone affects the
        // output.
        long currentDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // SimpleDateFormat uses the device zone by default; without this line the text would show
        // local time under a UTC label.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(currentDate));
    }

    /**
     * Get the dialing label based on the connection details.
     *
     * @return The dialing label as a string.
     */
    public static final String getDialingLabel(ConnectionDetails details) {
        // A null details object, or a null dialing type, falls through to "Automatic".
        DialingType dialingType = details != null ? details.getDialingType() : null;
        if (dialingType == DialingType.VPN) {
            Protocol protocol = details.getProtocol();
            String name = protocol != null ? protocol.getName() : null;
            // A VPN dial with no protocol or no protocol name gives "", not "Automatic".
            return name != null ? name : "";
        } else if (dialingType == DialingType.PROXY) {
            return "Proxy";
        }
        return "Automatic";
    }

    /**
     * Creates a Protocol object based on the provided protocol name.
     *
     * @param protocol The protocol name (e.g., "Automatic", "TCP", "UDP").
     * @param supportedProtocols Supported protocols for automatic selection.
     * @return A configured Protocol object.
     */
    public static final Protocol createProtocol(String protocol, ArrayList<String> supportedProtocols) {
        Protocol protocolObject = new Protocol();

        // protocol must not be null, because switching on a null String throws
        // NullPointerException.
        switch (protocol) {
            case "Automatic":
                // Both name and protocol are set from the same supportedProtocols result.
                protocolObject.setName(CollectionsKt.first((java.util.List<String>) supportedProtocols));
                protocolObject.setProtocol(CollectionsKt.first((java.util.List<String>) supportedProtocols));
                break;
            case "TCP":
            case "UDP":
            case "IKEV":
            case "WireGuard":
                protocolObject.setName(protocol);
                protocolObject.setProtocol(protocol);
                break;
            default:
                // An unrecognised name returns the Protocol as constructed, with neither setter
                // called.
                break;
        }
        return protocolObject;
    }
}
