/*
 * Builds the parameters a rate-session event reports from a fixed connection state, and checks how
 * raw settings are renamed on the way out. The params helper varies only the connect-via,
 * interface, split-tunnelling and automatic-port inputs. The location, protocol, server filters
 * and other fields stay fixed, so each assertion isolates a single mapping.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.analytics.FirebaseAnalyticsKit;
import app.connection.VpnConnectionProperties;
import com.valtavo.core.atom.bpc.AtomDataManager;
import stubhost.HostTestRunner;

/** The connection fields a session rating reports: split tunnelling, gateways, server filters, defaults. */
@RunWith(HostTestRunner.class)
public class ConnectionStatsBuilderTest {

    /**
     * Returns the raw map that buildParams produces; passing null for automaticPort lets a caller
     * see the value the builder reports in its place.
     */
    private static LinkedHashMap params(String connectVia, String selectedInterface, String splitTunnelling, Boolean automaticPort) {
        AtomDataManager.Location location = new AtomDataManager.Location();
        location.setName("Paris");
        // The filter list holds one entry with an identifier and one with a null identifier; the
        // assertions expect the first under included and the second under excluded as an empty
        // string.
        VpnConnectionProperties state = new VpnConnectionProperties(connectVia, selectedInterface, "WireGuard", location,
                true, false, splitTunnelling,
                Arrays.asList(new AtomDataManager.ServerFilter("nas-1", new AtomDataManager.ServerFilterType(true)),
                        new AtomDataManager.ServerFilter(null, new AtomDataManager.ServerFilterType(false))),
                null, "home", automaticPort);
        // The event is given an address, a DNS value and a session id, yet the assertions expect
        // no ip key in the result.
        return new AppEvent.RateSessionEvent("10.0.0.1", "dns", "s-1", "WireGuard", "WireGuard", true, false, false,
                null, state).buildParams(FirebaseAnalyticsKit.Companion.getInstance());
    }

    @Test
    public void sessionFields() {
        // For a dedicated-VPS connection, the expected values show connect_via collapsed to
        // Gateway and the interface renamed to DedicatedGateway, with the automatic port reported
        // as true although null was passed.
        LinkedHashMap gateway = params("dedicatedVPS-eu", "DedicatedVPS", "split_tunnel_allowed_apps", null);
        assertEquals("Gateway", gateway.get("connect_via"));
        assertEquals("DedicatedGateway", gateway.get("selected_interface"));
        assertEquals("allow_apps", gateway.get("split_tunneling_status"));
        assertEquals(true, gateway.get("is_automatic_port_enabled"));
        assertEquals(false, gateway.get("is_experiment_server_requested"));
        assertEquals(Arrays.asList("nas-1"), gateway.get("included_nas_identifiers"));
        assertEquals(Arrays.asList(""), gateway.get("excluded_nas_identifiers"));
        // The session's location is reported even where the event itself has none.
        assertEquals("Paris", gateway.get("selected_location"));
        assertEquals("rating", gateway.get("type"));
        assertEquals("Good", gateway.get("rating"));

        // A home connection on the Country interface passes through unchanged, so the renaming
        // applies only to the dedicated-VPS values.
        LinkedHashMap plain = params("home", "Country", "split_tunnel_do_not_allowed_apps", false);
        assertEquals("home", plain.get("connect_via"));
        assertEquals("Country", plain.get("selected_interface"));
        assertEquals("do_not_allow_apps", plain.get("split_tunneling_status"));
        assertEquals(false, plain.get("is_automatic_port_enabled"));
        // Any split-tunnelling value other than the two recognised ones is reported as off.
        assertEquals("off", params("home", "Country", "anything", false).get("split_tunneling_status"));
        assertFalse(plain.containsKey("ip"));
    }
}
