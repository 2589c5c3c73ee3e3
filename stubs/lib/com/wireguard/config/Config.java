/*
 * Stand-in for the WireGuard backend library: a wg-quick configuration, parsed into its [Interface]
 * and [Peer] sections. An interface needs a PrivateKey and a peer a PublicKey.
 */
package com.wireguard.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each section is a map of raw key and value strings in file order, and peers stay in file order
 * too.
 */
public final class Config {

    private final Map<String, String> interfaceSection;
    private final List<Map<String, String>> peers;

    private Config(Map<String, String> interfaceSection, List<Map<String, String>> peers) {
        this.interfaceSection = interfaceSection;
        this.peers = peers;
    }

    public static Config parse(InputStream stream) throws IOException, BadConfigException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        Map<String, String> iface = null;
        List<Map<String, String>> peers = new ArrayList<>();
        Map<String, String> current = null;
        String line;
        while ((line = reader.readLine()) != null) {
            int comment = line.indexOf('#');
            if (comment >= 0) {
                line = line.substring(0, comment);
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equalsIgnoreCase("[Interface]")) {
                if (iface != null) {
                    throw new BadConfigException("Two [Interface] sections");
                }
                iface = new LinkedHashMap<>();
                current = iface;
            } else if (line.equalsIgnoreCase("[Peer]")) {
                current = new LinkedHashMap<>();
                peers.add(current);
            } else {
                int eq = line.indexOf('=');
                if (current == null || eq <= 0) {
                    throw new BadConfigException("Unexpected line: " + line);
                }
                // Values are stored as raw text: unlike the WireGuard library's parser, this stub
                // does not reject unknown attribute names or keys that are not valid base64.
                current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        if (iface == null || !iface.containsKey("PrivateKey")) {
            throw new BadConfigException("[Interface] needs a PrivateKey");
        }
        for (Map<String, String> peer : peers) {
            if (!peer.containsKey("PublicKey")) {
                throw new BadConfigException("[Peer] needs a PublicKey");
            }
        }
        return new Config(iface, peers);
    }

    /**
     * Endpoint of the first peer, or null.
     */
    public String getEndpoint() {
        return peers.isEmpty() ? null : peers.get(0).get("Endpoint");
    }

    public List<Map<String, String>> getPeers() {
        return Collections.unmodifiableList(peers);
    }

    public String toWgQuick() {
        StringBuilder sb = new StringBuilder("[Interface]\n");
        for (Map.Entry<String, String> entry : interfaceSection.entrySet()) {
            sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
        }
        for (Map<String, String> peer : peers) {
            sb.append("\n[Peer]\n");
            for (Map.Entry<String, String> entry : peer.entrySet()) {
                sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "Config(endpoint=" + getEndpoint() + ", peers=" + peers.size() + ")";
    }
}
