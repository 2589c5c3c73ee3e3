/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the device's local networks, as
 * "address/prefix" strings.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import java.net.Inet6Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Vector;

public class NetworkUtils {

    public static Vector<String> getLocalNetworks(Context context, boolean ipv6) {
        Vector<String> networks = new Vector<>();
        try {
            // The context is ignored here, and every interface that is up and not loopback is
            // listed. The engine reads the networks from the system connectivity service instead,
            // and it skips VPN networks.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                    boolean isV6 = address.getAddress() instanceof Inet6Address;
                    if (isV6 == ipv6) {
                        networks.add(address.getAddress().getHostAddress() + "/" + address.getNetworkPrefixLength());
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            VpnStatus.logException(e);
        }
        return networks;
    }
}
