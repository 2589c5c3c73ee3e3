/*
 * Copies session-level settings from VpnConnectionProperties into an analytics map and adds
 * nothing when the state is null. Server filters are split into included and excluded NAS
 * identifier lists. Split-tunnel and gateway values are renamed to analytics labels, and unset
 * optional flags get fixed defaults.
 */
package analytics2;

import com.lorrovia.sdk.android.ServerFilterType;
import com.valtavo.core.atom.bpc.AtomDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.connection.VpnConnectionProperties;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

public final class ConnectionStatsBuilder {
    public static void putSessionStats(@Nullable VpnConnectionProperties state,
                                       @NotNull LinkedHashMap map) {
        VpnConnectionProperties sessionState = state;
        Map statsMap = map;

        if (state != null) {
            ArrayList includedNasIdentifiers = new ArrayList();
            ArrayList excludedNasIdentifiers = new ArrayList();
            Iterable serverFilters = sessionState.getServerFilters();
            String nasIdentifier;
            // A null filter collection leaves both lists empty, but both keys are still written
            // below.
            if (serverFilters != null) {
                Iterator filterIterator = serverFilters.iterator();

                while (filterIterator.hasNext()) {
                    AtomDataManager.ServerFilter filter = (AtomDataManager.ServerFilter) filterIterator.next();
                    // Any filter type other than INCLUDE counts as excluded, and a missing NAS
                    // identifier is added as an empty string, so each list holds one entry per
                    // filter of its kind.
                    if (filter.getFilterType().toAtomServerFilterType() == ServerFilterType.INCLUDE) {
                        nasIdentifier = filter.getNasIdentifier();
                        if (nasIdentifier == null) {
                            nasIdentifier = "";
                        }

                        includedNasIdentifiers.add(nasIdentifier);
                    } else {
                        nasIdentifier = filter.getNasIdentifier();
                        if (nasIdentifier == null) {
                            nasIdentifier = "";
                        }

                        excludedNasIdentifiers.add(nasIdentifier);
                    }
                }
            }

            String selectedSplitTunneling = sessionState.getSplitTunnelingStatus();
            // Only the two known split-tunnel values are mapped, to "allow_apps" and
            // "do_not_allow_apps"; null or any other value is reported as "off".
            String splitTunneling =
                    Intrinsics.areEqual(selectedSplitTunneling,
                            "split_tunnel_allowed_apps") ? "allow_apps" : (Intrinsics.areEqual(selectedSplitTunneling,
                            "split_tunnel_do_not_allowed_apps") ? "do_not_allow_apps" : "off");
            Map tmp = statsMap;
            Boolean flagValue = sessionState.getAutomaticPortStatus();
            // An unset automatic-port status is reported as enabled, while an unset
            // experiment-server flag is reported as false further down.
            tmp.put("is_automatic_port_enabled", flagValue != null ? (boolean) flagValue : true);
            tmp.put("included_nas_identifiers", (List) includedNasIdentifiers);
            tmp.put("excluded_nas_identifiers", (List) excludedNasIdentifiers);
            tmp.put("selected_protocol_name", sessionState.getSelectedProtocol());
            // An interface that AppUtils.startsWithIgnoreCase matches against "dedicatedvps" is
            // reported as "DedicatedGateway", and the connect-via value below is renamed to
            // "Gateway" the same way; other values pass through unchanged.
            tmp.put("selected_interface", AppUtils.startsWithIgnoreCase(sessionState.getSelectedInterface(), "dedicatedvps") ?
                    "DedicatedGateway" : sessionState.getSelectedInterface());

            AtomDataManager.Location selectedLocation = sessionState.getSelectedLocation();
            String locationName = selectedLocation != null ? selectedLocation.getName() : null;
            // A missing location or location name is written as an empty string.
            tmp.put("selected_location", locationName != null ? locationName : "");
            if (AppUtils.startsWithIgnoreCase(sessionState.getConnectVia(), "dedicatedvps")) {
                tmp.put("connect_via", "Gateway");
            } else {
                tmp.put("connect_via", sessionState.getConnectVia());
            }

            tmp.put("is_filtered_server_requested", sessionState.getFilteredServerRequested());
            tmp.put("personalise_server_selection_enabled", sessionState.getPersonalizedServerStatus());
            tmp.put("split_tunneling_status", splitTunneling);
            flagValue = sessionState.getExperimentServerRequested();
            tmp.put("is_experiment_server_requested", flagValue != null ? (boolean) flagValue : false);
        }

    }
}
