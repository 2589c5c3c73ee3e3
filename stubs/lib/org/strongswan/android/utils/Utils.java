/*
 * Stand-in for the IKEv2 engine's helpers (strongSwan for Android): the local networks to keep out
 * of the tunnel, in the profile's excluded-subnets form ("192.168.1.0/24 10.0.0.0/8").
 */
package org.strongswan.android.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Utils {

    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }

    public String getExcludedIPs(Context context) {
        Set<String> subnets = new LinkedHashSet<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                    InetAddress inet = address.getAddress();
                    if (inet instanceof Inet4Address) {
                        subnets.add(networkOf(inet.getAddress(), address.getNetworkPrefixLength()));
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return String.join(" ", subnets);
    }

    private static String networkOf(byte[] address, int prefix) {
        int ip = ((address[0] & 0xff) << 24) | ((address[1] & 0xff) << 16) | ((address[2] & 0xff) << 8) | (address[3] & 0xff);
        int mask = prefix == 0 ? 0 : -1 << (32 - prefix);
        int network = ip & mask;
        return ((network >>> 24) & 0xff) + "." + ((network >>> 16) & 0xff) + "." + ((network >>> 8) & 0xff) + "." + (network & 0xff) + "/" + prefix;
    }
}
