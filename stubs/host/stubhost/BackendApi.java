/*
 * Stand-in for the app's backend (the dialer API of com.valtavo.core.api.DialerApi): every call checks the
 * Bearer access token the sign-in server issued (401 when unknown or expired, so the app refreshes it) and
 * the request signature header "Token" (md5 of the login salt and the request's username), then answers
 * in the backend's envelope {code, message, data} from stubs/host/data/backend.json and the accounts, by
 * the signed-in user, their VPN account and workspace. It keeps what the app posts (push tokens, device
 * activity, support tickets, troubleshoot policies, read/deleted notifications, WireGuard peers).
 */
package stubhost;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendApi implements LocalServer.Handler {

    private final Accounts accounts = Accounts.get();
    private final JsonObject data = Http.data("backend.json");

    /** What the app has posted, kept per VPN username (or user id). */
    public static final Map<String, String> PUSH_TOKENS = new ConcurrentHashMap<>();
    public static final List<JsonObject> TICKETS = Collections.synchronizedList(new ArrayList<>());
    public static final List<JsonObject> DEVICE_ACTIVITY = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonObject> policies = new ConcurrentHashMap<>();
    private final Map<String, Integer> peers = new ConcurrentHashMap<>();
    private final Map<String, List<String>> readNotifications = new ConcurrentHashMap<>();
    private final Map<String, List<String>> deletedNotifications = new ConcurrentHashMap<>();

    /** One request as the backend sees it once the caller is known. */
    private static final class Call {
        Map<String, String> params;
        JsonObject user;
        JsonObject grant;

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        if (!gatewayHosts().contains(Http.host(request))) return null;
        String path = Http.path(request);
        if (!isCall(path)) return null;
        Call call = new Call();
        call.params = Http.params(request);
        String authorization = request.getHeader("Authorization");
        call.user = accounts.userForAccessToken(authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null);
        if (call.user == null) return error(401, 401, "The access token is invalid or has expired");
        String signed = call.params.containsKey("username") ? call.param("username") : call.param("device_id");
        if (!md5(HostSettings.value("LoginApiSalt") + signed).equals(request.getHeader("Token"))) {
            return error(403, 403, "The request signature does not match");
        }
        if (call.params.containsKey("uuid") && !call.param("uuid").equals(call.user.get("id").getAsString())) {
            return error(403, 1002, "uuid does not belong to the signed-in user");
        }
        if (call.params.containsKey("username")) {
            call.grant = accounts.grantByVpnUsername(call.user, call.param("username"));
            if (call.grant == null) return error(404, 1004, "No VPN account " + call.param("username") + " for this user");
        }
        if (!call.param("workspace").isEmpty()) {
            JsonObject grant = accounts.grantOf(call.user, call.param("workspace"));
            if (grant == null || (call.grant != null && grant != call.grant)) return error(404, 2001, "Workspace not found for this account");
            call.grant = grant;
        }
        return answer(path, call);
    }

    private static boolean isCall(String path) {
        switch (path) {
            case "getAdminInfo": case "getAccountSecret": case "user/profile/v3": case "v1/app/user/dedicatedipdetails":
            case "user/experiments/v3": case "v1/app/user/featureflag": case "getFirestoreToken": case "getGateways":
            case "v1/app/network/ipaddress": case "getOtherDevices": case "getOvpnConfig": case "v1/app/user/portforwarding":
            case "v2/app/posture/rules": case "getSwitchWorkspaceAuthToken": case "v1/app/user/configurationrules":
            case "getWireGuardPeers": case "getTroubleshootGateways": case "ackTroubleshootGateways": case "killSession":
            case "sendDeviceActivity": case "registerPushToken": case "markNotificationRead": case "deleteNotification":
            case "createSupportTicket": case "user/claimcredentials/v3": case "createReferralSubscription":
                return true;
            default:
                return false;
        }
    }

    private MockResponse answer(String path, Call call) throws Exception {
        JsonObject workspace = call.grant == null ? null : data.getAsJsonObject("workspaces").getAsJsonObject(call.grant.get("entity").getAsString());
        String username = call.param("username");
        switch (path) {
            case "getAdminInfo":
                return workspace == null ? error(404, 2001, "Workspace not found") : ok(workspace.get("admin"));
            case "getAccountSecret": {
                String status = call.grant.getAsJsonObject("billing_info").get("status").getAsString();
                if (status.equals("disabled")) return error(400, 1005, "This VPN account has been disabled by your admin");
                return ok(Http.object("secret", encrypt(call.grant.get("vpn_password").getAsString())));
            }
            case "user/profile/v3":
                return ok(profile(call));
            case "v1/app/user/dedicatedipdetails": {
                JsonObject ip = data.getAsJsonObject("dedicated_ips").getAsJsonObject(username);
                if (ip == null) return error(404, 4004, "No dedicated IP for this account");
                JsonObject copy = ip.deepCopy();
                copy.remove("sessions");
                return ok(copy);
            }
            case "user/experiments/v3": {
                JsonArray experiments = new JsonArray();
                for (JsonElement name : data.getAsJsonArray("experiments")) {
                    int bucket = Math.floorMod((call.user.get("id").getAsString() + name.getAsString()).hashCode(), 2);
                    experiments.add(Http.object("name", name.getAsString(), "group", bucket == 0 ? "A" : "B"));
                }
                return ok(Http.object("experiments", experiments));
            }
            case "v1/app/user/featureflag": {
                JsonArray flags = workspace == null ? null : workspace.getAsJsonArray("feature_flag");
                if (flags == null || flags.size() == 0) return error(400, 6004, "No feature flags are set for this workspace");
                return ok(Http.object("feature_flag", flags));
            }
            case "getFirestoreToken":
                return ok(Http.object("token", accounts.randomToken(), "expires_in", Accounts.TOKEN_SECONDS));
            case "getGateways": {
                JsonArray teams = new JsonArray();
                if (workspace != null) {
                    for (JsonElement t : workspace.getAsJsonArray("teams")) {
                        JsonObject team = t.getAsJsonObject();
                        if (!team.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(username))) continue;
                        teams.add(Http.object("name", team.get("name").getAsString(), "servers", team.get("servers")));
                    }
                }
                return ok(Http.object("teams", teams));
            }
            case "v1/app/network/ipaddress":
                return ok(Http.object("ip_address", LocalServer.start().address.getHostAddress()));
            case "getOtherDevices":
                return ok(Http.object("setup_devices", data.get("setup_devices")));
            case "getOvpnConfig": {
                JsonObject config = data.getAsJsonObject("ovpn_configurations").getAsJsonObject(call.param("config_version"));
                return config == null ? error(404, 4010, "No OpenVPN configuration of version " + call.param("config_version")) : ok(config);
            }
            case "v1/app/user/portforwarding": {
                JsonObject ports = data.getAsJsonObject("port_forwarding").getAsJsonObject(username);
                return ports == null ? error(404, 4004, "Port forwarding is not active for this account") : ok(ports);
            }
            case "v2/app/posture/rules":
                if (workspace == null || !workspace.getAsJsonObject("admin").get("dpc_enabled").getAsBoolean() || !workspace.has("posture_rules")) {
                    return error(400, 5006, "Device posture is not enabled for this workspace");
                }
                return ok(Http.object("attributes", Http.object("posture_rules", workspace.get("posture_rules"))));
            case "getSwitchWorkspaceAuthToken":
                return ok(Http.object("auth_token", accounts.issueSwitchToken(call.user.get("id").getAsString())));
            case "v1/app/user/configurationrules":
                if (workspace == null || !workspace.getAsJsonObject("admin").get("user_configuration_enabled").getAsBoolean() || !workspace.has("user_configuration")) {
                    return error(400, 3067, "User configuration is not set for this workspace");
                }
                return ok(workspace.get("user_configuration"));
            case "getWireGuardPeers":
                return wireGuardPeer(call, workspace);
            case "getTroubleshootGateways": {
                JsonObject policy = data.getAsJsonObject("troubleshoot_policies").getAsJsonObject(call.param("code"));
                if (policy == null) return error(404, 8000, "No troubleshoot policy for code " + call.param("code"));
                policies.put(username + "/" + call.param("code"), policy);
                return ok(policy);
            }
            case "ackTroubleshootGateways":
                return policies.remove(username + "/" + call.param("code")) == null
                        ? error(404, 8001, "No troubleshoot policy to acknowledge") : ok(new JsonObject());
            case "killSession": {
                JsonObject ip = data.getAsJsonObject("dedicated_ips").getAsJsonObject(username);
                JsonArray sessions = ip == null ? null : ip.getAsJsonArray("sessions");
                if (sessions == null || !sessions.remove(new com.google.gson.JsonPrimitive(call.param("server_ip")))) {
                    return error(404, 4005, "No session on " + call.param("server_ip"));
                }
                return ok(new JsonObject());
            }
            case "sendDeviceActivity": {
                JsonObject activity = new JsonObject();
                for (Map.Entry<String, String> e : call.params.entrySet()) activity.addProperty(e.getKey(), e.getValue());
                DEVICE_ACTIVITY.add(activity);
                return ok(new JsonObject());
            }
            case "registerPushToken":
                if (call.param("push_token").isEmpty()) return error(400, 1010, "push_token is required");
                PUSH_TOKENS.put(username, call.param("push_token"));
                return ok(new JsonObject());
            case "markNotificationRead":
            case "deleteNotification":
                return notification(path, call, username);
            case "createSupportTicket": {
                if (call.param("description").isEmpty()) return error(400, 1011, "description is required");
                JsonObject ticket = Http.object("ticket_id", "T-" + (1000 + TICKETS.size()), "username", username,
                        "uuid", call.param("uuid"), "type", call.param("type"), "description", call.param("description"), "status", "open");
                TICKETS.add(ticket);
                JsonArray mine = new JsonArray();
                synchronized (TICKETS) {
                    for (JsonObject t : TICKETS) if (t.get("username").getAsString().equals(username)) mine.add(t);
                }
                return ok(Http.object("ticket_id", ticket.get("ticket_id").getAsString(), "tickets", mine));
            }
            case "user/claimcredentials/v3":
                return claim(call);
            case "createReferralSubscription":
                return referral(call);
            default:
                return null;
        }
    }

    private JsonObject profile(Call call) {
        JsonObject user = call.user;
        JsonObject billing = call.grant.getAsJsonObject("billing_info");
        String username = call.param("username");
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(billing.get("end_date").getAsString()));
        JsonArray addons = new JsonArray();
        if (data.getAsJsonObject("dedicated_ips").has(username)) {
            addons.add(Http.object("slug", "dedicated_ip", "title", "Dedicated IP", "sub_title", "", "expiry", billing.get("end_date").getAsString(), "status", "active"));
        }
        if (data.getAsJsonObject("port_forwarding").has(username)) {
            addons.add(Http.object("slug", "port_forwarding", "title", "Port forwarding", "sub_title", "", "expiry", billing.get("end_date").getAsString(), "status", "active"));
        }
        JsonObject profile = Http.object("client_name", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString(),
                "email", user.get("email").getAsString(), "phone_number", user.get("phone").getAsString(),
                "signup_date", user.get("signup_date").getAsString(), "billing_cycle", billing.get("billing_cycle").getAsString(),
                "expiry_date", billing.get("end_date").getAsString(), "billing_plan", billing.get("plan").getAsString(),
                "status", billing.get("status").getAsString(), "client_type", "business", "grace_period", billing.has("grace_period") ? billing.get("grace_period").getAsInt() : 0,
                "days_remaining", Math.max(0, days), "hosting_id", call.grant.get("entity").getAsString() + ":" + username,
                "payment_gateway", Http.object("name", billing.get("payment_gateway").getAsString(), "recurring_gateway", 0, "auto_recurring", 0),
                "referral_link", "https://" + SignInServer.WEB_HOST + "/refer/" + user.get("id").getAsString(),
                "referral_deeplink", "pureb2b://purelinks/REFER/" + user.get("id").getAsString(), "renewal_invoice_generated", 0, "desired_outcome", 0,
                "plan_code", billing.get("plan").getAsString(), "billing_system", "internal");
        profile.add("active_addons", addons);
        return profile;
    }

    private MockResponse wireGuardPeer(Call call, JsonObject workspace) {
        String key = call.param("client_public_key");
        byte[] raw;
        try {
            raw = Base64.getDecoder().decode(key);
        } catch (IllegalArgumentException e) {
            raw = new byte[0];
        }
        if (raw.length != 32) return error(400, 7001, "client_public_key is not a WireGuard public key");
        String host = call.param("hostname");
        boolean known = data.getAsJsonObject("dedicated_ips").has(call.param("username"))
                && data.getAsJsonObject("dedicated_ips").getAsJsonObject(call.param("username")).get("host").getAsString().equals(host);
        if (workspace != null) {
            for (JsonElement team : workspace.getAsJsonArray("teams")) {
                for (JsonElement server : team.getAsJsonObject().getAsJsonArray("servers")) {
                    if (server.getAsJsonObject().get("dns").getAsString().equals(host)) known = true;
                }
            }
        }
        if (!known) return error(404, 7002, "Unknown WireGuard server " + host);
        JsonObject wg = data.getAsJsonObject("wireguard");
        int address = peers.computeIfAbsent(call.param("username") + "/" + key, k -> 2 + peers.size());
        String config = "[Interface]\nAddress = " + wg.get("network").getAsString() + address + "/32\nDNS = " + wg.get("dns").getAsString()
                + "\n\n[Peer]\nPublicKey = " + wg.get("server_public_key").getAsString() + "\nAllowedIPs = 0.0.0.0/0\nEndpoint = "
                + host + ":" + wg.get("port").getAsInt() + "\n";
        return ok(Http.object("configuration", config));
    }

    private MockResponse notification(String path, Call call, String username) {
        String entity = call.grant.get("entity").getAsString();
        String id = call.param("notification_id");
        JsonArray all = data.getAsJsonObject("notifications").getAsJsonArray(entity);
        boolean exists = false;
        if (all != null) for (JsonElement n : all) exists |= n.getAsJsonObject().get("id").getAsString().equals(id);
        List<String> deleted = deletedNotifications.computeIfAbsent(username, k -> Collections.synchronizedList(new ArrayList<>()));
        if (!exists || deleted.contains(id)) return error(404, 4020, "Notification " + id + " not found");
        (path.equals("deleteNotification") ? deleted : readNotifications.computeIfAbsent(username, k -> Collections.synchronizedList(new ArrayList<>()))).add(id);
        return ok(new JsonObject());
    }

    private MockResponse claim(Call call) throws Exception {
        JsonArray tokens = accounts.data.getAsJsonArray("purchase_tokens");
        for (JsonElement t : tokens) {
            JsonObject token = t.getAsJsonObject();
            if (token.get("token").getAsString().equals(call.param("purchase_token"))) {
                tokens.remove(t);
                return ok(Http.object("username", token.get("vpn_username").getAsString(), "secret", encrypt(token.get("vpn_password").getAsString())));
            }
        }
        return error(400, 9001, "The purchase could not be verified");
    }

    private MockResponse referral(Call call) {
        JsonObject code = null;
        for (JsonElement c : accounts.data.getAsJsonArray("referral_codes")) {
            if (c.getAsJsonObject().get("code").getAsString().equals(call.param("referral_code"))) code = c.getAsJsonObject();
        }
        if (code == null) return error(400, 9002, "This referral code is not valid");
        String entity = code.get("entity").getAsString();
        if (accounts.grantOf(call.user, entity) != null) return error(400, 9003, "This account already belongs to the workspace");
        String username = entity + "_" + call.user.get("firstName").getAsString().toLowerCase();
        JsonObject billing = accounts.addGrant(call.user, entity, username, "pending", code.get("plan").getAsString(), "referral");
        JsonObject account = Http.object("expiry_date", billing.get("end_date").getAsString(), "billing_cycle", "trial", "payment_gateway", "referral",
                "status", "pending", "expiry_reason", "", "hosting_id", entity + ":" + username, "username", username);
        JsonObject reply = Http.object("client_id", 0, "method", "email", "firstName", call.user.get("firstName").getAsString(),
                "lastName", call.user.get("lastName").getAsString(), "uuid", call.user.get("id").getAsString(), "entity", entity);
        JsonArray accountsArray = new JsonArray();
        accountsArray.add(account);
        reply.add("vpn_usernames", accountsArray);
        return ok(reply);
    }

    private java.util.Set<String> gatewayHosts() {
        java.util.Set<String> hosts = new java.util.HashSet<>();
        hosts.add(HostSettings.GATEWAY_HOST);
        for (JsonElement host : AssetsApi.DATA.getAsJsonObject("domains").getAsJsonObject("baseUrls").getAsJsonArray("gateway")) {
            hosts.add(host.getAsString());
        }
        return hosts;
    }

    /** The VPN password as the app's RSA decryptor reads it: PKCS#1 with the public half of HostSettings' key pair. */
    private static String encrypt(String secret) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, HostSettings.RSA.getPublic());
        return Base64.getEncoder().encodeToString(cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5(String text) throws Exception {
        String hex = new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))).toString(16);
        while (hex.length() < 32) hex = "0" + hex;
        return hex;
    }

    private static MockResponse ok(JsonElement payload) {
        JsonObject envelope = Http.object("code", 200, "message", "OK");
        envelope.add("data", payload);
        return Http.json(200, envelope);
    }

    private static MockResponse error(int status, int code, String message) {
        return Http.json(status, Http.object("code", code, "message", message));
    }
}
