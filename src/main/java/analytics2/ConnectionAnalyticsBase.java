/*
 * Builds the analytics parameter map for connection events. It starts from the parent's map, adds
 * the fixed SDK version and the fallback flag, then copies fields from the ConnectionDetails when
 * they are present, and finally adds session settings through ConnectionStatsBuilder. Subclasses
 * supply the fallback flag and the session state, and the selected location's type in that state
 * decides which server IP is reported. Text fields from the details that are null are written as
 * empty strings.
 */
package analytics2;

import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.DialingType;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.model.DedicatedIPDetails;
import com.valtavo.core.model.Server;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import analytics.AnalyticsKit;
import app.connection.SpeedTestConfig;
import app.connection.VpnConnectionProperties;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ConnectionLocationKt;

public abstract class ConnectionAnalyticsBase extends AppEvent {
    public final @Nullable ConnectionDetails connectionDetails;
    public final @Nullable SpeedTestConfig apiResponseParser;

    // Bits 1 and 4 of defaultsMask replace the matching argument with null
    public ConnectionAnalyticsBase(@Nullable ConnectionDetails details, @Nullable SpeedTestConfig parser,
                                   int defaultsMask) {
        // For example, a mask of 5 sets both bits, so both fields end up null, while a mask of 0
        // keeps both arguments; other bits have no effect here.
        ConnectionDetails resolvedDetails = (defaultsMask & 1) != 0 ? null : details;
        SpeedTestConfig resolvedParser = (defaultsMask & 4) != 0 ? null : parser;

        this.connectionDetails = resolvedDetails;
        this.apiResponseParser = resolvedParser;
    }

    @Override
    public @NotNull LinkedHashMap buildParams(@NotNull AnalyticsKit kit) {
        LinkedHashMap map = super.buildParams(kit);
        map.put("atom_sdk", "4.8.0-beta11");
        map.put("connect_to_fallback", this.isFallbackConnection());

        // The session state may be null, and then no selected location exists, so the server IP
        // always comes from the connection details.
        VpnConnectionProperties sessionState = getSessionState();
        AtomDataManager.Location selectedServer = sessionState != null ? sessionState.getSelectedLocation() : null;

        ConnectionDetails it = getConnectionDetails();
        if (it != null) {
            String host;

            // Dedicated VPS and dedicated IP locations report their own IP rather than the
            // details' server IP; if the nested server or IP details are null, the host is null
            // and is written as an empty string.
            if (Intrinsics.areEqual(selectedServer != null ? selectedServer.getLocationType() : null,
                    AtomDataManager.LocationType.DedicatedVPS.INSTANCE)) {
                // selectedServer cannot be null here, because a null location type never equals
                // the dedicated type.
                Server server = selectedServer.getServer();
                host = server != null ? server.getIp() : null;
            } else if (Intrinsics.areEqual(selectedServer != null ? selectedServer.getLocationType() : null,
                    AtomDataManager.LocationType.DedicatedIP.INSTANCE)) {
                DedicatedIPDetails ipDetails = selectedServer.getDedicatedIpDetails();
                host = ipDetails != null ? ipDetails.getIp() : null;
            } else {
                host = it.getServerIP();
            }

            map.put("server_ip", host != null ? host : "");
            map.put("session_id", it.getSessionId() != null ? it.getSessionId() : "");
            map.put("server_dns", it.getServerAddress() != null ? it.getServerAddress() : "");
            // VPN dials report the protocol's name, proxy dials the literal "Proxy", and any other
            // dialing type "Automatic"; a VPN dial without a protocol ends up as an empty string.
            String protocolName = it.getDialingType() == DialingType.VPN ? (it.getProtocol() != null ? it.getProtocol().getName() : null)
                    : (it.getDialingType() == DialingType.PROXY ? "Proxy" : "Automatic");
            map.put("dialed_protocol_name", protocolName != null ? protocolName : "");
            map.put("connection_attempts", it.getConnectionAttempts());
            map.put("connection_method", it.getConnectionMethod() != null ? it.getConnectionMethod() : "");
            map.put("speed_test_method", it.getFastestServerFindingMethod() != null ? it.getFastestServerFindingMethod() : "");
            map.put("is_filtered_server", it.isFiltered());
            map.put("nas_identifier", it.getNasIdentifier() != null ? it.getNasIdentifier() : "");
            map.put("is_connection_over_connection", it.isConnectionOverConnection());
            map.put("is_experimented_server", it.isExperimentedServer());
            map.put("is_obfuscation_supported", it.isOVPNObfuscatedSupported());
            map.put("is_dialed_with_obfuscated_server", it.isDialedWithOVPNObfuscatedServer());
            map.put("dialed_location", ConnectionLocationKt.getConnectionLocation(it));
            map.put("dialed_with_multiport", it.isDialedWithMultiport());
            map.put("dialed_port", it.getDialedPort());
            map.put("is_dialed_with_quantum_server", it.isDialedQuantumResistantServer());
            map.put("internet_checking_attempts", it.getInternetCheckingAttempt());

            // The speed-test response is parsed only when it is non-empty and a parser was given,
            // and its entries may overwrite keys written above. A parse exception is printed and
            // the map built so far is still returned.
            if (it.getFastestServerFindingApiResponse().length() > 0) {
                try {
                    SpeedTestConfig speedTestConfig = this.getApiResponseParser();
                    if (speedTestConfig != null) {
                        map.putAll(speedTestConfig.toServerMap(it.getFastestServerFindingApiResponse()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This runs even when the connection details are null, so session settings are added
        // whenever a session state exists.
        ConnectionStatsBuilder.putSessionStats(sessionState, map);
        return map;
    }

    public @Nullable ConnectionDetails getConnectionDetails() {
        return this.connectionDetails;
    }

    public @Nullable SpeedTestConfig getApiResponseParser() {
        return this.apiResponseParser;
    }

    public abstract boolean isFallbackConnection();

    /**
     * Returning null leaves out every session setting and makes the server IP come from the
     * details.
     */
    public abstract @Nullable VpnConnectionProperties getSessionState();

}
