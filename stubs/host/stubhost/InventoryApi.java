/*
 * Stand-in for the inventory side of the SDK's API and storage: the access token both the SDK and its
 * inventory (BPC) layer ask for (auth/v1/accessToken), the BPC whole-inventory call
 * (bpc/v3/reseller/inventory/<service type>/<device>[/<timestamp>]), its storage copy
 * (<reseller uid>/inventory/shared/android/v3/app.json) and URL config (<reseller uid>/config/api_urls_v3.json),
 * and the SDK's inventory calls (inventory/v3/countries|cities|channels|protocols|configurations/<device>,
 * inventory/v3/datacenters/<reseller id>). Answers from stubs/host/data/inventory.json by its own logic:
 * tokens are issued for a known secret and checked on later calls, the inventory is filtered by device
 * and answered as a delta (nothing newer than the client's timestamp) or in full.
 */
package stubhost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class InventoryApi implements LocalServer.Handler {

    private static final String STORAGE_HOST = "storage.example";
    private static final int TOKEN_SECONDS = 3600;

    /** Access tokens issued (and refresh tokens) -> the reseller they were issued for. */
    private static final Map<String, JsonObject> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> REFRESH_TOKENS = new ConcurrentHashMap<>();

    private final JsonObject data;

    public InventoryApi() throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/host/data/inventory.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The reseller a token was issued for, or null (other handlers may check tokens here). */
    public static JsonObject resellerOf(String accessToken) {
        return accessToken == null ? null : TOKENS.get(accessToken);
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        // HTTP/1.1 names the host in "Host", HTTP/2 in ":authority".
        String authority = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
        String host = String.valueOf(authority).replaceFirst(":\\d+$", "");
        String path = request.getRequestUrl().encodedPath();
        String[] parts = path.substring(1).split("/");
        if (path.endsWith("/auth/v1/accessToken") && "POST".equals(request.getMethod())) {
            return accessToken(form(request.getBody().readUtf8()));
        }
        if (path.startsWith("/bpc/v3/reseller/inventory/")) {
            return bpcInventory(request, parts);
        }
        if (STORAGE_HOST.equals(host) && parts.length == 6 && path.endsWith("/inventory/shared/android/v3/app.json")) {
            JsonObject reseller = resellerByUid(parts[0]);
            return reseller == null ? notFound() : envelope(1, "Success", inventory("android", false));
        }
        if (STORAGE_HOST.equals(host) && parts.length == 3 && path.endsWith("/config/api_urls_v3.json")) {
            return resellerByUid(parts[0]) == null ? notFound() : envelope(1, "Success", apiUrls());
        }
        if (path.startsWith("/inventory/v3/") && parts.length == 4) {
            return sdkInventory(request, parts[2], parts[3]);
        }
        return null;
    }

    // ---- access token ---------------------------------------------------------------------------

    private MockResponse accessToken(Map<String, String> form) {
        JsonObject reseller;
        if ("refresh".equals(form.get("grantType"))) {
            reseller = REFRESH_TOKENS.remove(String.valueOf(form.get("refreshToken")));
            if (reseller == null) return error(401, 5002, "Invalid refresh token");
        } else if ("secret".equals(form.get("grantType"))) {
            reseller = data.getAsJsonObject("reseller");
            if (!reseller.get("secret_key").getAsString().equals(form.get("secretKey"))) {
                return error(401, 5002, "Invalid secret key");
            }
        } else {
            return error(400, 5001, "Unsupported grant type");
        }
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        TOKENS.put(token, reseller);
        REFRESH_TOKENS.put(refresh, reseller);
        JsonObject body = new JsonObject();
        body.addProperty("accessToken", token);
        body.addProperty("refreshToken", refresh);
        body.addProperty("resellerUid", reseller.get("Uid").getAsString());
        body.addProperty("resellerId", reseller.get("id").getAsString());
        body.addProperty("expiry", TOKEN_SECONDS);
        return envelope(1, "Success", body);
    }

    // ---- BPC inventory --------------------------------------------------------------------------

    private MockResponse bpcInventory(RecordedRequest request, String[] parts) {
        if (resellerOf(request.getHeader("X-AccessToken")) == null) return error(401, 7201, "Invalid access token");
        // bpc/v3/reseller/inventory/<service type>/<device>[/<timestamp>]
        if (parts.length < 6 || !"shared".equals(parts[4])) return error(404, 7204, "Unknown inventory");
        long clientTimestamp = parts.length > 6 ? Long.parseLong(parts[6]) : -1;
        long timestamp = data.get("time_stamp").getAsLong();
        if (clientTimestamp >= timestamp) {
            // Nothing changed since the client's copy: an empty delta carrying the current timestamp.
            JsonObject body = new JsonObject();
            body.add("extras", extras(false, timestamp));
            return envelope(1, "Success", body);
        }
        // No copy, or an older one: the whole inventory, replacing what the client holds.
        return envelope(1, "Success", inventory(parts[5], clientTimestamp >= 0));
    }

    /** The whole inventory in the BPC layer's shape, channels filtered to those the device can open. */
    private JsonObject inventory(String device, boolean override) {
        JsonObject body = new JsonObject();
        for (String key : new String[]{"custom_attributes", "features", "dns", "protocols", "data_centers",
                "countries", "cities", "packages", "ovpn_configuration", "default_account"}) {
            body.add(key, data.get(key).deepCopy());
        }
        body.add("channels", channelsFor(device));
        JsonObject reseller = new JsonObject();
        reseller.add("id", data.getAsJsonObject("reseller").get("id"));
        reseller.add("Uid", data.getAsJsonObject("reseller").get("Uid"));
        body.add("reseller", reseller);
        body.add("extras", extras(override, data.get("time_stamp").getAsLong()));
        return body;
    }

    private static JsonObject extras(boolean override, long timestamp) {
        JsonObject extras = new JsonObject();
        extras.addProperty("override", override);
        extras.addProperty("time_stamp", timestamp);
        return extras;
    }

    private JsonArray channelsFor(String device) {
        String packageField = "android_tv".equals(device) ? "package_name_android_tv"
                : "amazon_fs".equals(device) ? "package_name_amazon_fs" : "package_name_android";
        JsonArray channels = new JsonArray();
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().has(packageField)) channels.add(channel.deepCopy());
        }
        return channels;
    }

    private JsonObject apiUrls() {
        JsonObject urls = new JsonObject();
        urls.addProperty("baseUrl", "https://primary.example/");
        urls.addProperty("secondaryBaseUrl", "https://secondary.example/");
        urls.addProperty("authAccessToken", "auth/v1/accessToken");
        urls.addProperty("urlInventory", "bpc/v3/reseller/inventory/");
        return urls;
    }

    // ---- SDK inventory --------------------------------------------------------------------------

    private MockResponse sdkInventory(RecordedRequest request, String kind, String argument) {
        String authorization = String.valueOf(request.getHeader("Authorization"));
        JsonObject reseller = resellerOf(authorization.startsWith("Bearer ") ? authorization.substring(7) : null);
        if (reseller == null) return error(401, 5002, "Invalid access token");
        JsonObject body = new JsonObject();
        switch (kind) {
            case "countries": body.add("countries", sdkLocations(data.getAsJsonArray("countries"), true)); break;
            case "cities": body.add("cities", sdkLocations(data.getAsJsonArray("cities"), false)); break;
            case "channels": body.add("channels", sdkLocations(channelsFor(argument), false)); break;
            case "protocols": body.add("protocols", sdkProtocols()); break;
            case "configurations": body.add("ovpn_configuration", data.get("ovpn_configuration").deepCopy()); break;
            case "datacenters":
                // The last segment is the reseller id of the token.
                if (!reseller.get("id").getAsString().equals(argument)) return error(403, 5054, "Unknown reseller");
                body.add("data_centers", data.get("data_centers").deepCopy());
                break;
            default: return null;
        }
        return envelope(1, "Success", body);
    }

    /** Countries, cities or channels in the SDK's shape: protocols with their dns rows, data centers in full. */
    private JsonArray sdkLocations(JsonArray source, boolean fullDataCenters) {
        JsonArray result = new JsonArray();
        for (JsonElement element : source) {
            JsonObject location = element.getAsJsonObject().deepCopy();
            if (location.has("country") && !location.has("slug")) location.addProperty("slug", location.get("country").getAsString().toLowerCase());
            if (location.has("smart_dialing_enabled")) location.addProperty("is_smart_dns", location.get("smart_dialing_enabled").getAsBoolean() ? 1 : 0);
            if (location.has("protocols")) {
                JsonArray protocols = new JsonArray();
                for (JsonElement p : location.getAsJsonArray("protocols")) {
                    JsonObject protocol = new JsonObject();
                    protocol.add("protocol", p.getAsJsonObject().get("protocol"));
                    JsonArray dnsRows = new JsonArray();
                    for (JsonElement d : p.getAsJsonObject().getAsJsonArray("dns")) {
                        JsonObject row = d.getAsJsonObject();
                        JsonObject dns = byId("dns", row.get("dns_id").getAsInt());
                        JsonObject sdkDns = new JsonObject();
                        sdkDns.add("name", dns.get("name"));
                        sdkDns.add("ip_translation", dns.get("hostname"));
                        sdkDns.add("type", dns.get("type"));
                        sdkDns.add("port_number", row.get("port_number"));
                        sdkDns.addProperty("is_multiport", row.has("multiport_enabled") && row.get("multiport_enabled").getAsBoolean() ? 1 : 0);
                        if (row.has("configuration_version")) sdkDns.add("configuration_version", row.get("configuration_version"));
                        dnsRows.add(sdkDns);
                    }
                    protocol.add("dns", dnsRows);
                    protocols.add(protocol);
                }
                location.add("protocols", protocols);
            }
            if (fullDataCenters && location.has("data_centers")) {
                JsonArray dataCenters = new JsonArray();
                for (JsonElement dc : location.getAsJsonArray("data_centers")) {
                    dataCenters.add(byId("data_centers", dc.getAsJsonObject().get("id").getAsInt()).deepCopy());
                }
                location.add("data_centers", dataCenters);
            }
            result.add(location);
        }
        return result;
    }

    private JsonArray sdkProtocols() {
        JsonArray result = new JsonArray();
        int id = 1;
        for (JsonElement element : data.getAsJsonArray("protocols")) {
            JsonObject source = element.getAsJsonObject();
            JsonObject protocol = new JsonObject();
            protocol.addProperty("id", id++);
            protocol.add("name", source.get("protocol"));
            protocol.add("protocol", source.get("protocol"));
            protocol.addProperty("is_multiport", source.get("multiport_supported").getAsBoolean() ? 1 : 0);
            if (source.has("multiport_range")) protocol.add("multiport_range", source.get("multiport_range"));
            protocol.add("default_port_number", source.get("port_number"));
            protocol.add("protocol_switch", source.get("protocol_switch").deepCopy());
            result.add(protocol);
        }
        return result;
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject byId(String table, int id) {
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        throw new IllegalStateException("no " + table + " row " + id);
    }

    private JsonObject resellerByUid(String uid) {
        JsonObject reseller = data.getAsJsonObject("reseller");
        return reseller.get("Uid").getAsString().equals(uid) ? reseller : null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new ConcurrentHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The envelope both readers take: the SDK's header reads "code", the BPC layer's "response_code". */
    private static MockResponse envelope(int code, String message, JsonObject body) {
        JsonObject header = new JsonObject();
        header.addProperty("code", code);
        header.addProperty("response_code", code);
        header.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", code == 1);
        envelope.add("header", header);
        if (body != null) envelope.add("body", body);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(envelope.toString());
    }

    private static MockResponse error(int status, int code, String message) {
        return envelope(code, message, null).setResponseCode(status);
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setBody("<Error><Code>NoSuchKey</Code></Error>");
    }
}
