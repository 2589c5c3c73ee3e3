/*
 * Stand-in for the account store behind the app's sign-in server and backend: the users of
 * stubs/host/data/accounts.json with their workspaces (entity grants, billing state, VPN accounts), and the
 * OAuth tokens the sign-in server issues and the backend checks.
 */
package stubhost;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Accounts {

    /** Seconds an access token lives. */
    static final int TOKEN_SECONDS = 3600;

    private static Accounts instance;

    final JsonObject data = Http.data("accounts.json");
    /** access token -> {user, client, expires (ms)} */
    private final Map<String, JsonObject> accessTokens = new ConcurrentHashMap<>();
    /** refresh token -> {user, client} */
    private final Map<String, JsonObject> refreshTokens = new ConcurrentHashMap<>();
    /** switch-workspace token -> user */
    private final Map<String, String> switchTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Accounts() {
    }

    public static synchronized Accounts get() {
        if (instance == null) instance = new Accounts();
        return instance;
    }

    /** Sets a workspace's billing state of a user (tests only: the one way to make an account active). */
    public synchronized void setStatus(String email, String entity, String status) {
        grantOf(userByEmail(email), entity).getAsJsonObject("billing_info").addProperty("status", status);
    }

    /** Puts a workspace's billing of a user in its grace period (tests only, as the status). */
    public synchronized void setGracePeriod(String email, String entity) {
        grantOf(userByEmail(email), entity).getAsJsonObject("billing_info").addProperty("grace_period", 1);
    }

    synchronized JsonObject userByEmail(String email) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return user.getAsJsonObject();
        }
        return null;
    }

    synchronized JsonObject userById(String id) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(id)) return user.getAsJsonObject();
        }
        return null;
    }

    synchronized JsonObject grantOf(JsonObject user, String entity) {
        if (user == null) return null;
        for (JsonElement grant : user.getAsJsonArray("grants")) {
            if (grant.getAsJsonObject().get("entity").getAsString().equals(entity)) return grant.getAsJsonObject();
        }
        return null;
    }

    /** The user's workspace whose VPN account has this username, or null. */
    synchronized JsonObject grantByVpnUsername(JsonObject user, String vpnUsername) {
        if (user == null) return null;
        for (JsonElement grant : user.getAsJsonArray("grants")) {
            JsonObject billing = grant.getAsJsonObject().getAsJsonObject("billing_info");
            if (billing.get("vpn_username").getAsString().equals(vpnUsername)) return grant.getAsJsonObject();
        }
        return null;
    }

    synchronized JsonObject addUser(String email, String password, String firstName, String lastName) {
        JsonObject user = new JsonObject();
        user.addProperty("id", java.util.UUID.randomUUID().toString());
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("firstName", firstName);
        user.addProperty("lastName", lastName);
        user.addProperty("phone", "");
        user.addProperty("signup_date", LocalDate.now().toString());
        user.add("grants", new JsonArray());
        data.getAsJsonArray("users").add(user);
        return user;
    }

    /** Gives a user a workspace: its grant with a VPN account for a week from today, in the billing state given. */
    synchronized JsonObject addGrant(JsonObject user, String entity, String vpnUsername, String status, String plan, String gateway) {
        JsonObject billing = Http.object("status", status, "vpn_username", vpnUsername, "plan", plan, "billing_cycle", "trial",
                "start_date", LocalDate.now().toString(), "end_date", LocalDate.now().plusDays(7).toString(), "payment_gateway", gateway, "total_users", 1);
        JsonObject grant = Http.object("entity", entity, "type", "team", "permissions", new String[]{"vpn"}, "vpn_password", randomToken());
        grant.add("billing_info", billing);
        user.getAsJsonArray("grants").add(grant);
        return billing;
    }

    boolean knownClient(String clientId, String redirectUri) {
        for (JsonElement client : data.getAsJsonArray("clients")) {
            JsonObject c = client.getAsJsonObject();
            if (!c.get("client_id").getAsString().equals(clientId)) continue;
            if (redirectUri == null) return true;
            for (JsonElement uri : c.getAsJsonArray("redirect_uris")) {
                if (uri.getAsString().equals(redirectUri)) return true;
            }
        }
        return false;
    }

    String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** Issues an access token (and a refresh token unless one is given to keep) for a user. */
    JsonObject issueTokens(String userId, String clientId, String keepRefreshToken) {
        String access = randomToken();
        JsonObject entry = new JsonObject();
        entry.addProperty("user", userId);
        entry.addProperty("client", clientId);
        entry.addProperty("expires", System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        accessTokens.put(access, entry);
        String refresh = keepRefreshToken != null ? keepRefreshToken : randomToken();
        refreshTokens.put(refresh, entry);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", access);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", TOKEN_SECONDS);
        reply.addProperty("refresh_token", refresh);
        reply.addProperty("userId", userId);
        return reply;
    }

    /** The user an unexpired access token was issued to, or null. */
    JsonObject userForAccessToken(String token) {
        JsonObject entry = token == null ? null : accessTokens.get(token);
        if (entry == null || entry.get("expires").getAsLong() < System.currentTimeMillis()) return null;
        return userById(entry.get("user").getAsString());
    }

    /** The {user, client} a refresh token stands for, or null once unknown or revoked. */
    JsonObject refreshEntry(String refreshToken) {
        return refreshToken == null ? null : refreshTokens.get(refreshToken);
    }

    boolean revoke(String refreshToken) {
        return refreshTokens.remove(refreshToken) != null;
    }

    /** Issues a one-time token that signs the user into another of their workspaces. */
    String issueSwitchToken(String userId) {
        String token = randomToken();
        switchTokens.put(token, userId);
        return token;
    }

    boolean knownSwitchToken(String token) {
        return token != null && switchTokens.containsKey(token);
    }

    /** The user id a switch token was issued to (used once), when the user belongs to this workspace, or null. */
    String redeemSwitchToken(String token, String entity) {
        String userId = token == null ? null : switchTokens.remove(token);
        return userId != null && grantOf(userById(userId), entity) != null ? userId : null;
    }

    /** Ends an access token before its time (tests of the refresh on 401). */
    public void expireAccessTokens() {
        for (JsonObject entry : accessTokens.values()) entry.addProperty("expires", 0L);
    }
}
