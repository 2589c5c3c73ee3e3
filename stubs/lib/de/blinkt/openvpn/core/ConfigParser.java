/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): reads the remote, port and proto lines of an
 * OpenVPN configuration into a VpnProfile. No other directive is interpreted.
 */
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Arguments come from a plain whitespace split, so quotes stay part of the text here, while the
 * engine's parser joins a quoted argument into one. Here nothing ever fails, while the engine can
 * throw ConfigParseError.
 */
public class ConfigParser {

    private final List<String[]> remotes = new ArrayList<>();
    private String port = "1194";
    private boolean udp = true;

    public void parseConfig(Reader reader) throws IOException {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            String[] args = line.split("\\s+");
            switch (args[0]) {
                case "remote":
                    if (args.length > 1) {
                        remotes.add(args);
                    }
                    break;
                case "port":
                    if (args.length > 1) {
                        port = args[1];
                    }
                    break;
                case "proto":
                    if (args.length > 1) {
                        udp = args[1].startsWith("udp");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public VpnProfile convertProfile() {
        VpnProfile profile = new VpnProfile("converted Profile");
        if (remotes.isEmpty()) {
            Connection connection = new Connection();
            connection.mServerPort = port;
            connection.mUseUdp = udp;
            profile.mConnections = new Connection[]{connection};
        } else {
            Connection[] connections = new Connection[remotes.size()];
            for (int i = 0; i < remotes.size(); i++) {
                String[] remote = remotes.get(i);
                Connection connection = new Connection();
                connection.mServerName = remote[1];
                connection.mServerPort = remote.length > 2 ? remote[2] : port;
                connection.mUseUdp = remote.length > 3 ? remote[3].startsWith("udp") : udp;
                connections[i] = connection;
            }
            profile.mConnections = connections;
        }
        profile.mServerName = profile.mConnections[0].mServerName;
        profile.mServerPort = profile.mConnections[0].mServerPort;
        profile.mUseUdp = profile.mConnections[0].mUseUdp;
        return profile;
    }
}
