/*
 * Stand-in for the SDK's API (all but the inventory endpoints, which are InventoryApi's): the SDK's S3
 * files (api_urls, remote config, policy), VPN user generation (vam), the speed-test servers (by location
 * and protocols, by PSK, for WireGuard) with the OpenVPN / WireGuard configuration of each, the IP
 * location calls, the connection-error report, the dedicated-host checks, and the proxy API
 * (proxy-api.example: token, channels, countries, server). Answers from stubs/host/data/sdk.json and the
 * inventory of inventory.json by its own logic: tokens issued by InventoryApi are checked, VPN usernames
 * are looked up in the accounts (only an active account gets servers), servers are filtered by the
 * request, and the exit of the last server handed out is what the IP location reports.
 */
package stubhost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class SdkApi implements LocalServer.Handler {

    static final String S3_HOST = "assets.storage.example";
    static final String PROXY_HOST = "proxy-api.example";

    private static final JsonObject DATA = Http.data("sdk.json");
    private static final JsonObject INVENTORY = Http.data("inventory.json");

    /** VPN users the vam call generated: uuid -> {vpnUsername, vpnPassword}. */
    public static final Map<String, JsonObject> GENERATED_USERS = new ConcurrentHashMap<>();
    /** Connection errors the SDK reported. */
    public static final java.util.List<Map<String, String>> VPN_ERRORS = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    /** Proxy API tokens -> the VPN username they were issued for. */
    private static final Map<String, String> PROXY_TOKENS = new ConcurrentHashMap<>();
    /** The last server handed out per VPN username: its exit is the client's address while connected. */
    private static final Map<String, JsonObject> LAST_SERVER = new ConcurrentHashMap<>();
    private static volatile JsonObject lastServer;

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String host = Http.host(request);
        String path = Http.path(request);
        if (path.isEmpty() && "GET".equals(request.getMethod()) && (S3_HOST.equals(host) || host.endsWith("primary.example") || host.equals("secondary.example"))) {
            return new MockResponse().setResponseCode(200).setBody("OK"); // the SDK's internet-availability probe
        }
        if (S3_HOST.equals(host) && "GET".equals(request.getMethod())) return s3(path);
        if (PROXY_HOST.equals(host)) return proxy(request, path);
        switch (path) {
            case "vam/v2/generate": return authorized(request) ? generate(Http.params(request)) : unauthorized();
            case "speedtest/v4/servers":
            case "speedtest/v4/serversByPsk":
            case "speedtest/v4/wireguardServers":
                return authorized(request) ? servers(path, Http.params(request)) : unauthorized();
            case "speedtest/v4/wireguardConfiguration/delete": return authorized(request) ? envelope(1, "Success", new JsonObject()) : unauthorized();
            case "ipmanagement/v1/ipLocation": return authorized(request) ? ipLocation() : unauthorized();
            case "ipmanagement/v1/ip2Location": return authorized(request) ? envelope(1, "Success", DATA.get("client_location")) : unauthorized();
            case "ca/v1/vpnError":
                if (!authorized(request)) return unauthorized();
                VPN_ERRORS.add(Http.params(request));
                return envelope(1, "Success", new JsonObject());
            case "inventory/v3/validateDedicatedIp": return authorized(request) ? validateHost(Http.params(request)) : unauthorized();
            case "inventory/v3/validateMultipleDedicatedIp": return authorized(request) ? validateHosts(Http.params(request)) : unauthorized();
            default: return null;
        }
    }

    // ---- S3 -------------------------------------------------------------------------------------

    private MockResponse s3(String path) {
        int reseller = INVENTORY.getAsJsonObject("reseller").get("id").getAsInt();
        if (path.equals("android/4.8.0/api_urls.json")) return envelope(1, "Success", DATA.get("api_urls"));
        if (path.equals("android/4.8.0/remoteconfig_" + reseller + ".json")) {
            JsonObject config = DATA.getAsJsonObject("remote_config").deepCopy();
            // The AtomShield server of this machine, not the address the SDK names by default.
            config.addProperty("socketIPForTB", ShieldServer.start().address());
            config.addProperty("socketPortForTB", String.valueOf(ShieldServer.start().port()));
            return envelope(1, "Success", Http.object("remote_config", config));
        }
        if (path.equals("policy/android/4.8.0/policyjson_" + reseller + ".json")) return envelope(1, "Success", DATA.get("policy"));
        if (path.equals("android/4.8.0/localdata_" + reseller + ".json")) return envelope(1, "Success", localData(reseller));
        return path.startsWith("android/") || path.startsWith("policy/") ? new MockResponse().setResponseCode(404) : null;
    }

    /** The SDK's offline inventory (InventoryBody's shape), built from inventory.json. */
    private static JsonObject localData(int reseller) {
        JsonObject body = new JsonObject();
        body.addProperty("reseller_id", reseller);
        JsonArray protocols = new JsonArray();
        int id = 1;
        for (JsonElement p : INVENTORY.getAsJsonArray("protocols")) {
            JsonObject in = p.getAsJsonObject();
            JsonObject protocol = Http.object("id", id++, "name", in.get("protocol").getAsString(), "protocol", in.get("protocol").getAsString(),
                    "is_multiport", in.get("multiport_supported").getAsBoolean() ? 1 : 0, "default_port_number", in.get("port_number").getAsInt());
            if (in.has("multiport_range")) protocol.addProperty("multiport_range", in.get("multiport_range").getAsString());
            protocol.add("protocol_switch", in.get("protocol_switch"));
            protocols.add(protocol);
        }
        body.add("protocols", protocols);
        body.add("data_centers", INVENTORY.get("data_centers"));
        JsonArray countries = new JsonArray();
        for (JsonElement c : INVENTORY.getAsJsonArray("countries")) {
            JsonObject in = c.getAsJsonObject();
            JsonObject country = Http.object("id", in.get("id").getAsInt(), "country", in.get("country").getAsString(),
                    "slug", in.get("country").getAsString().toLowerCase(), "name", in.get("name").getAsString(),
                    "iso_code", in.get("iso_code").getAsString(), "is_virtual", in.get("is_virtual").getAsInt(),
                    "rank", in.get("rank").getAsInt(), "is_smart_dns", in.get("smart_dialing_enabled").getAsBoolean() ? 1 : 0,
                    "latitude", in.get("latitude").getAsDouble(), "longitude", in.get("longitude").getAsDouble());
            country.add("data_centers", in.get("data_centers"));
            country.add("protocols", protocolMap(in));
            countries.add(country);
        }
        body.add("countries", countries);
        JsonArray cities = new JsonArray();
        for (JsonElement c : INVENTORY.getAsJsonArray("cities")) {
            JsonObject in = c.getAsJsonObject();
            JsonObject city = Http.object("id", in.get("id").getAsInt(), "name", in.get("name").getAsString(), "country", in.get("country").getAsString());
            for (JsonElement k : INVENTORY.getAsJsonArray("countries")) {
                if (k.getAsJsonObject().get("country").getAsString().equals(in.get("country").getAsString())) city.addProperty("country_id", k.getAsJsonObject().get("id").getAsInt());
            }
            city.add("data_centers", in.get("data_centers"));
            city.add("protocols", protocolMap(in));
            cities.add(city);
        }
        body.add("cities", cities);
        JsonArray channels = new JsonArray();
        for (JsonElement c : INVENTORY.getAsJsonArray("channels")) {
            JsonObject in = c.getAsJsonObject();
            JsonObject channel = Http.object("id", in.get("id").getAsInt(), "name", in.get("name").getAsString(), "slug", in.get("slug").getAsString(),
                    "country", in.get("country").getAsString(), "order", in.get("order").getAsInt(), "channel_url", in.get("channel_url").getAsString(),
                    "icon_url", in.get("icon_url").getAsString());
            if (in.has("package_name_android")) channel.addProperty("package_name_android", in.get("package_name_android").getAsString());
            if (in.has("package_name_android_tv")) channel.addProperty("package_name_android_tv", in.get("package_name_android_tv").getAsString());
            channel.add("protocols", protocolMap(in));
            channels.add(channel);
        }
        body.add("channels", channels);
        JsonArray configurations = new JsonArray();
        for (JsonElement v : INVENTORY.getAsJsonArray("ovpn_configuration")) {
            JsonObject version = Http.object("configuration_version", v.getAsJsonObject().get("configuration_version").getAsString());
            JsonArray list = new JsonArray();
            int number = 1;
            for (JsonElement p : v.getAsJsonObject().getAsJsonArray("protocols")) {
                list.add(Http.object("protocol", p.getAsJsonObject().get("protocol").getAsString(), "number", number++,
                        "configuration", p.getAsJsonObject().get("configuration").getAsString()));
            }
            version.add("protocols", list);
            configurations.add(version);
        }
        body.add("ovpn_configuration", configurations);
        return body;
    }

    /** A place's protocols with their DNS entries named by host, as the SDK's inventory lists them. */
    private static JsonArray protocolMap(JsonObject place) {
        JsonArray out = new JsonArray();
        for (JsonElement p : place.getAsJsonArray("protocols")) {
            JsonArray dns = new JsonArray();
            for (JsonElement d : p.getAsJsonObject().getAsJsonArray("dns")) {
                JsonObject in = d.getAsJsonObject();
                dns.add(Http.object("name", dnsHost(in.get("dns_id").getAsInt()), "port_number", in.get("port_number").getAsInt(),
                        "is_multiport", in.has("multiport_enabled") && in.get("multiport_enabled").getAsBoolean() ? 1 : 0,
                        "configuration_version", in.has("configuration_version") ? in.get("configuration_version").getAsString() : "1",
                        "type", "primary"));
            }
            out.add(Http.object("protocol", p.getAsJsonObject().get("protocol").getAsString(), "dns", dns));
        }
        return out;
    }

    // ---- VPN users and servers ------------------------------------------------------------------

    private MockResponse generate(Map<String, String> form) throws Exception {
        String uuid = form.get("uuid");
        if (uuid == null || uuid.isEmpty()) return envelope(100016, "uuid is required", null);
        JsonObject user = GENERATED_USERS.computeIfAbsent(uuid, id -> {
            JsonObject u = new JsonObject();
            u.addProperty("vpnUsername", "sdk_" + id.replace("-", "").substring(0, Math.min(12, id.replace("-", "").length())));
            u.addProperty("vpnPassword", UUID.randomUUID().toString().substring(0, 12));
            return u;
        });
        return envelope(1, "Success", user);
    }

    /** The account's state for a VPN username: "active", another billing state, or null if unknown. */
    static String accountStatus(String vpnUsername, String password) {
        if (vpnUsername == null) return null;
        for (JsonObject generated : GENERATED_USERS.values()) {
            if (generated.get("vpnUsername").getAsString().equals(vpnUsername)) {
                return password == null || generated.get("vpnPassword").getAsString().equals(password) ? "active" : null;
            }
        }
        for (JsonElement user : Accounts.get().data.getAsJsonArray("users")) {
            JsonObject grant = Accounts.get().grantByVpnUsername(user.getAsJsonObject(), vpnUsername);
            if (grant != null) {
                if (password != null && !password.equals(grant.get("vpn_password").getAsString())) return null;
                return grant.getAsJsonObject("billing_info").get("status").getAsString();
            }
        }
        return null;
    }

    private MockResponse servers(String path, Map<String, String> params) throws Exception {
        JsonArray servers = new JsonArray();
        String username;
        if (path.endsWith("serversByPsk")) {
            JsonObject dedicated = null;
            for (JsonElement d : DATA.getAsJsonArray("dedicated_hosts")) {
                if (d.getAsJsonObject().get("psk").getAsString().equals(params.get("sPsk"))) dedicated = d.getAsJsonObject();
            }
            if (dedicated == null) return envelope(1008, "No server for this key", null);
            for (JsonElement protocol : dedicated.getAsJsonArray("protocols")) {
                servers.add(server(dedicated.get("host").getAsString(), dedicated.get("dns_id").getAsInt(), protocol.getAsString(), "US", null));
            }
            username = null;
        } else {
            username = params.get("sUsername");
            String status = accountStatus(username, params.get("sPassword"));
            if (status == null) return envelope(1009, "Unknown VPN user", null);
            if (!"active".equals(status)) return envelope(1030, "Account is " + status, null);
            String country = params.get("sCountrySlug");
            String city = params.get("iCityId");
            boolean wireGuard = path.endsWith("wireguardServers");
            String[] protocols = wireGuard ? new String[]{"WireGuard"}
                    : new String[]{params.get("sProtocolSlug1"), params.get("sProtocolSlug2"), params.get("sProtocolSlug3")};
            if (wireGuard && (params.get("sClientPublicKey") == null || params.get("sClientPublicKey").isEmpty())) {
                return envelope(1005, "Client public key is required", null);
            }
            JsonArray places = city != null ? INVENTORY.getAsJsonArray("cities") : INVENTORY.getAsJsonArray("countries");
            for (String protocol : protocols) {
                if (protocol == null || protocol.isEmpty()) continue;
                for (JsonElement p : places) {
                    JsonObject place = p.getAsJsonObject();
                    if (city != null ? !place.get("id").getAsString().equals(city) : !place.get("country").getAsString().equalsIgnoreCase(String.valueOf(country))) continue;
                    for (JsonElement entry : place.getAsJsonArray("protocols")) {
                        if (!entry.getAsJsonObject().get("protocol").getAsString().equalsIgnoreCase(protocol)) continue;
                        for (JsonElement dns : entry.getAsJsonObject().getAsJsonArray("dns")) {
                            int dnsId = dns.getAsJsonObject().get("dns_id").getAsInt();
                            servers.add(server(dnsHost(dnsId), dnsId, protocol, place.get("country").getAsString(), params.get("sClientPublicKey")));
                        }
                    }
                }
            }
            if (servers.size() == 0) return envelope(1008, "Requested location has no servers", null);
        }
        JsonObject first = servers.get(0).getAsJsonObject();
        lastServer = first;
        if (username != null) LAST_SERVER.put(username, first);
        JsonObject body = new JsonObject();
        body.add("servers", servers);
        return envelope(1, "Success", body);
    }

    private static String dnsHost(int dnsId) {
        for (JsonElement dns : INVENTORY.getAsJsonArray("dns")) {
            if (dns.getAsJsonObject().get("id").getAsInt() == dnsId) return dns.getAsJsonObject().get("hostname").getAsString();
        }
        throw new IllegalStateException("no dns " + dnsId);
    }

    private JsonObject server(String host, int dnsId, String protocol, String country, String clientPublicKey) throws Exception {
        JsonObject exit = DATA.getAsJsonObject("exits").getAsJsonObject(String.valueOf(dnsId));
        JsonObject server = new JsonObject();
        // The VPN servers of the inventory all stand on this machine: the speed test answers their address.
        server.addProperty("host", LocalServer.start().address.getHostAddress());
        server.addProperty("nasidentifier", host);
        server.addProperty("protocol_ip", exit.get("protocol_ip").getAsString());
        server.addProperty("protocol", protocol);
        server.addProperty("country", country);
        server.addProperty("port_number", String.valueOf(port(protocol)));
        // Every server stands on this machine, a linux host (the SDK dials IKEv2 only on linux servers).
        server.addProperty("server_type", "linux");
        server.addProperty("configuration_version", "1");
        if ("WireGuard".equalsIgnoreCase(protocol)) {
            server.addProperty("wireguard_configuration", wireGuardConfiguration(exit, clientPublicKey));
        } else {
            server.addProperty("configuration", ovpnConfiguration(protocol));
        }
        // The speed test after connect runs against this machine's iperf stand-in.
        server.addProperty("iperf_client_ip", IperfServer.start().address());
        server.addProperty("iperf_port_range", exit.get("iperf_port_range").getAsString());
        server.addProperty("iperf_client_status", 1);
        // The AtomShield server of this machine.
        server.addProperty("tb_socket_dns", ShieldServer.start().address());
        server.addProperty("tb_socket_port", String.valueOf(ShieldServer.start().port()));
        return server;
    }

    private static int port(String protocol) {
        for (JsonElement p : INVENTORY.getAsJsonArray("protocols")) {
            if (p.getAsJsonObject().get("protocol").getAsString().equalsIgnoreCase(protocol)) return p.getAsJsonObject().get("port_number").getAsInt();
        }
        return 0;
    }

    private static String ovpnConfiguration(String protocol) {
        for (JsonElement version : INVENTORY.getAsJsonArray("ovpn_configuration")) {
            for (JsonElement p : version.getAsJsonObject().getAsJsonArray("protocols")) {
                if (p.getAsJsonObject().get("protocol").getAsString().equalsIgnoreCase(protocol)) {
                    return p.getAsJsonObject().get("configuration").getAsString();
                }
            }
        }
        return null;
    }

    /** A WireGuard configuration for the client's public key: its tunnel address derives from the key; the SDK puts the client's private key in. */
    private static String wireGuardConfiguration(JsonObject exit, String clientPublicKey) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(clientPublicKey).getBytes("UTF-8"));
        String address = "10.66." + (digest[0] & 0xff) + "." + (1 + (digest[1] & 0xff) % 254);
        return "[Interface]\nPrivateKey = {clientPrivateKey}\nAddress = " + address + "/32\nDNS = 10.66.0.1\n\n[Peer]\nPublicKey = "
                + DATA.get("wireguard_server_public_key").getAsString() + "\nAllowedIPs = 0.0.0.0/0\nEndpoint = "
                + exit.get("protocol_ip").getAsString() + ":" + port("WireGuard") + "\n";
    }

    // ---- IP location ----------------------------------------------------------------------------

    /** The client's address as the API sees it (in the envelope the SDK reads): the exit of the server last handed out, else its home address. */
    private MockResponse ipLocation() {
        JsonObject server = lastServer;
        JsonObject body = new JsonObject();
        JsonObject ip = new JsonObject();
        if (server == null) {
            JsonObject home = DATA.getAsJsonObject("client_location");
            ip.addProperty("client_ip", home.get("ip").getAsString());
            body.add("ip", ip);
            body.add("country", Http.object("country", home.get("iso2").getAsString(), "isoCode", home.get("iso2").getAsString(), "name", home.get("country").getAsString()));
            return envelope(1, "Success", body);
        }
        ip.addProperty("client_ip", server.get("protocol_ip").getAsString());
        body.add("ip", ip);
        for (JsonElement c : INVENTORY.getAsJsonArray("countries")) {
            JsonObject country = c.getAsJsonObject();
            if (country.get("country").getAsString().equals(server.get("country").getAsString())) {
                body.add("country", Http.object("id", country.get("id").getAsInt(), "country", country.get("country").getAsString(),
                        "isoCode", country.get("iso_code").getAsString(), "name", country.get("name").getAsString()));
            }
        }
        return envelope(1, "Success", body);
    }

    // ---- dedicated hosts ------------------------------------------------------------------------

    private static JsonObject dedicated(String host) {
        for (JsonElement d : DATA.getAsJsonArray("dedicated_hosts")) {
            if (d.getAsJsonObject().get("host").getAsString().equalsIgnoreCase(host)) return d.getAsJsonObject();
        }
        return null;
    }

    private MockResponse validateHost(Map<String, String> params) {
        JsonObject host = dedicated(params.get("host"));
        if (host == null) return envelope(1043, "Host is not a dedicated host", null);
        String protocol = params.get("protocol");
        JsonArray configurations = new JsonArray();
        for (JsonElement p : host.getAsJsonArray("protocols")) {
            if (protocol == null || p.getAsString().equalsIgnoreCase(protocol)) {
                configurations.add(Http.object("configuration", ovpnConfiguration(p.getAsString()), "configuration_version", "1"));
            }
        }
        if (configurations.size() == 0) return envelope(1044, "Protocol not supported on this host", null);
        JsonObject body = new JsonObject();
        body.add("configurations", configurations);
        body.addProperty("username", params.get("username"));
        body.addProperty("protocol", protocol);
        return envelope(1, "Success", body);
    }

    private MockResponse validateHosts(Map<String, String> params) {
        JsonArray hosts = com.google.gson.JsonParser.parseString(String.valueOf(params.get("hosts"))).getAsJsonArray();
        JsonArray valid = new JsonArray();
        for (JsonElement h : hosts) {
            JsonObject request = h.getAsJsonObject();
            JsonObject host = dedicated(request.get("host").getAsString());
            if (host == null) continue;
            for (JsonElement p : host.getAsJsonArray("protocols")) {
                if (p.getAsString().equalsIgnoreCase(request.get("protocol").getAsString())) {
                    valid.add(Http.object("host", request.get("host").getAsString(), "protocol", p.getAsString(),
                            "configuration", ovpnConfiguration(p.getAsString()), "configuration_version", "1"));
                }
            }
        }
        if (valid.size() == 0) return envelope(1043, "No valid dedicated host", null);
        return envelope(1, "Success", Http.object("hosts", valid));
    }

    // ---- proxy API ------------------------------------------------------------------------------

    private MockResponse proxy(RecordedRequest request, String path) {
        Map<String, String> form = Http.params(request);
        JsonObject proxy = DATA.getAsJsonObject("proxy");
        if (path.equals("auth/token") || path.equals("auth/refresh")) {
            String username = form.get("user_name");
            String status = accountStatus(username, form.get("password"));
            if (status == null) return new MockResponse().setResponseCode(401);
            if (!"active".equals(status)) return new MockResponse().setResponseCode(403);
            String token = UUID.randomUUID().toString();
            PROXY_TOKENS.put(token, username);
            JsonObject body = Http.object("accessToken", token, "refreshToken", UUID.randomUUID().toString(), "expiry", "3600",
                    "clientId", username, "clientType", "vpn");
            return Http.json(200, Http.object("body", body, "header", Http.object("code", 1, "message", "Success")));
        }
        String authorization = request.getHeader("Authorization");
        String username = authorization == null ? null : PROXY_TOKENS.get(authorization.replace("Bearer ", ""));
        if (username == null) return new MockResponse().setResponseCode(401);
        switch (path) {
            case "countries": {
                JsonArray countries = new JsonArray();
                for (JsonElement c : proxy.getAsJsonArray("countries")) {
                    JsonObject country = c.getAsJsonObject().deepCopy();
                    country.addProperty("failoverHost", dnsHost(country.remove("dns_id").getAsInt()));
                    country.addProperty("failoverPort", proxy.get("port").getAsString());
                    country.addProperty("failoverPortHttps", proxy.get("port_https").getAsString());
                    countries.add(country);
                }
                return Http.json(200, Http.object("proxyCountries", countries));
            }
            case "channels": {
                JsonArray channels = new JsonArray();
                for (JsonElement c : INVENTORY.getAsJsonArray("channels")) {
                    JsonObject channel = c.getAsJsonObject();
                    if (!channel.has("package_name_android")) continue; // no app for this device type
                    int dnsId = channel.getAsJsonArray("protocols").get(0).getAsJsonObject().getAsJsonArray("dns").get(0).getAsJsonObject().get("dns_id").getAsInt();
                    channels.add(Http.object("code", channel.get("slug").getAsString(), "name", channel.get("name").getAsString(),
                            "slug", channel.get("slug").getAsString(), "country", channel.get("country").getAsString(),
                            "icon", channel.get("icon_url").getAsString(), "site_url", channel.get("channel_url").getAsString(),
                            "package_name", channel.get("package_name_android").getAsString(), "failover_host", dnsHost(dnsId),
                            "failover_port", proxy.get("port").getAsString(), "failover_port_https", proxy.get("port_https").getAsString()));
                }
                return Http.json(200, Http.object("proxyChannels", channels));
            }
            case "server": {
                String country = form.containsKey("country_code") ? form.get("country_code") : "";
                Integer dnsId = null;
                for (JsonElement c : proxy.getAsJsonArray("countries")) {
                    if (c.getAsJsonObject().get("isoCode").getAsString().equalsIgnoreCase(country)) dnsId = c.getAsJsonObject().get("dns_id").getAsInt();
                }
                if (dnsId == null) return new MockResponse().setResponseCode(404);
                JsonObject exit = DATA.getAsJsonObject("exits").getAsJsonObject(String.valueOf(dnsId));
                JsonObject body = Http.object("proxyHost", dnsHost(dnsId), "proxyIpAddress", exit.get("protocol_ip").getAsString(),
                        "proxyPort", proxy.get("port").getAsString(), "proxyPortHttps", proxy.get("port_https").getAsString(),
                        "usid", username, "latitude", "0", "longitude", "0");
                return Http.json(200, Http.object("body", body, "header", Http.object("code", 1, "message", "Success")));
            }
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    // ---- replies --------------------------------------------------------------------------------

    private static boolean authorized(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        return authorization != null && authorization.startsWith("Bearer ")
                && InventoryApi.resellerOf(authorization.substring(7)) != null;
    }

    private static MockResponse unauthorized() {
        return envelope(5002, "Invalid access token", null).setResponseCode(401);
    }

    private static MockResponse envelope(int code, String message, JsonElement body) {
        JsonObject envelope = new JsonObject();
        envelope.add("header", Http.object("code", code, "message", message));
        if (body != null) envelope.add("body", body);
        return Http.json(200, envelope);
    }
}
