package com.lorrovia.sdk.android.multiport.portmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorrovia.sdk.android.InventoryProtocol;
import com.lorrovia.sdk.android.common.Common;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Looks for a UDP port of a multiport protocol that the current network lets through: a probe
 * goes to the acknowledgement server on each candidate port, and the first port it answers on
 * wins. The search starts at construction and reports on the main thread.
 */
public class PortManager {

    private static final int MAX_PORTS = 20;
    private static final int TIMEOUT_MS = 1500;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Searches the protocol's range for a port the acknowledgement server answers on.
     */
    public PortManager(Context context, String acknowledgementServer, InventoryProtocol protocol, PortSearchInterface listener) {
        this(context, acknowledgementServer, null, protocol, null, listener);
    }

    /**
     * As above; a port found is also written to the profile's last connection entry, which the
     * dial then uses.
     */
    public PortManager(Context context, String acknowledgementServer, String host, InventoryProtocol protocol,
                       de.blinkt.openvpn.VpnProfile profile, PortSearchInterface listener) {
        new Thread(() -> {
            int port = search(acknowledgementServer, protocol);
            mainHandler.post(() -> {
                if (port > 0) {
                    if (profile != null && profile.mConnections.length > 0) {
                        profile.mConnections[profile.mConnections.length - 1].mServerPort = String.valueOf(port);
                    }
                    listener.onScanSuccess(port);
                } else {
                    listener.onScanFail();
                }
            });
        }, "PortManager").start();
    }

    private int search(String acknowledgementServer, InventoryProtocol protocol) {
        if (TextUtils.isEmpty(acknowledgementServer) || protocol == null) {
            return 0;
        }
        List<Integer> candidates = candidatePorts(protocol);
        try {
            InetAddress server = InetAddress.getByName(acknowledgementServer);
            for (int port : candidates) {
                if (answers(server, port)) {
                    return port;
                }
            }
        } catch (Exception e) {
            Common.printTestLog("PortManager: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Ports of the protocol's range ("1000-1010,2000"), shuffled and at most MAX_PORTS; the default
     * port when there is no range.
     */
    private static List<Integer> candidatePorts(InventoryProtocol protocol) {
        List<Integer> ports = new ArrayList<>();
        List<String> ranges = Common.portManipulation(protocol.getMultiportRange());
        if (ranges != null) {
            for (String range : ranges) {
                String[] bounds = range.split("-");
                try {
                    int low = Integer.parseInt(bounds[0].trim());
                    int high = Integer.parseInt(bounds[bounds.length - 1].trim());
                    for (int p = low; p <= high && ports.size() < 10 * MAX_PORTS; p++) {
                        ports.add(p);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (ports.isEmpty() && protocol.getDefaultPortNumber() != null) {
            ports.add(protocol.getDefaultPortNumber());
        }
        Collections.shuffle(ports);
        return ports.size() > MAX_PORTS ? ports.subList(0, MAX_PORTS) : ports;
    }

    private static boolean answers(InetAddress server, int port) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] probe = "probe".getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(probe, probe.length, server, port));
            byte[] reply = new byte[64];
            socket.receive(new DatagramPacket(reply, reply.length));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
