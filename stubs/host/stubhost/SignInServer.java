/*
 * Stand-in for the app's sign-in server (an OAuth 2 / FusionAuth-style identity server) as the app calls it
 * through AppAuth and its FusionAuthApi / AuthApi / HeadRequestApi: the authorization pages (app-login, the
 * workspace sign-in, oauth2/authorize, oauth2/register with a link to sign in instead: a form whose POST redirects to
 * the app with a code, and with the workspace the user signed in to; a registration creates its workspace, unpaid; a
 * switch token from the backend lets the user pick another of their workspaces), the token
 * endpoint (authorization code with PKCE, refresh token, device code), device authorization and its
 * approval page, user info, refresh-token revocation, logout, and HEAD probes. Accounts come from Accounts.
 */
package stubhost;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers requests to the two sign-in hosts and returns null for any other host or unmatched path,
 * so this handler gives no answer for them. An authorization-code sign-in starts with a GET page
 * form. A POST then checks a switch token or the credentials and redirects with a one-time code
 * kept in codes, and the token endpoint removes that code, checks client, redirect and PKCE, and
 * asks Accounts for tokens. The device flow puts an entry in deviceCodes at device_authorize,
 * marks it with a user when the approval form is posted, and releases tokens when the device polls
 * the token endpoint. Both maps live only in this instance.
 */
public final class SignInServer implements LocalServer.Handler {

    /** The sign-in hosts: the FusionAuth host (token, user info ...) and the web page host (login pages). */
    static final String AUTH_HOST = "login.vendor.example";
    static final String WEB_HOST = "app.vendor.example";
    /**
     * Authorization-code lifetime: a code issued at t ms is refused by the token endpoint once the
     * clock passes t + 120000.
     */
    private static final int CODE_SECONDS = 120;
    /**
     * Device-code lifetime, also sent to the device as expires_in; entries expire 600000 ms after
     * device_authorize.
     */
    private static final int DEVICE_SECONDS = 600;
    /**
     * Used as a switch case label in token, so it must stay a compile-time constant.
     */
    private static final String DEVICE_GRANT = "urn:ietf:params:oauth:grant-type:device_code";

    /**
     * Client, user, password-owner, switch-token, refresh-token and access-token checks all go
     * through this object.
     */
    private final Accounts accounts = Accounts.get();
    /** authorization code -> {user, client, redirect_uri, code_challenge, method, expires} */
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
    /** device code -> {user_code, client, expires, user (once approved)} */
    private final Map<String, JsonObject> deviceCodes = new ConcurrentHashMap<>();

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        String host = Http.host(request);
        if (!host.equals(AUTH_HOST) && !host.equals(WEB_HOST)) return null;
        String method = request.getMethod();
        // Any HEAD on these hosts gets an empty 200 before the path is read, so probes succeed
        // even for paths with no case below.
        if ("HEAD".equals(method)) return new MockResponse().setResponseCode(200);
        String path = Http.path(request);
        Map<String, String> params = Http.params(request);
        switch (path) {
            case "app-login":
            case "oauth2/authorize":
            case "oauth2/register":
                // The three page paths share one form: POST signs in or registers, any other
                // method renders the page, and path is passed on so the form posts back to the
                // same endpoint.
                return "POST".equals(method) ? signIn(params, path) : loginPage(params, path, null);
            case "oauth2/token":
                return token(params);
            case "oauth2/device_authorize":
                return deviceAuthorize(params);
            case "oauth2/device":
                // The GET form asks only for user_code; a first POST from it carries no loginId,
                // finds no user for the empty email and gets the 401 page asking for user_code,
                // loginId and password.
                return "POST".equals(method) ? approveDevice(params) : page("Enter the code shown on your device", "oauth2/device", params, "user_code");
            case "oauth2/userinfo":
                // Passes the raw Authorization header; userInfo strips the Bearer prefix itself.
                return userInfo(request.getHeader("Authorization"));
            case "api/jwt/refresh":
                // Routed for every method; revoke answers 405 to all but DELETE.
                return revoke(method, params);
            case "oauth2/logout":
                return logout(params);
            default:
                return null;
        }
    }

    // --- authorization pages ---

    private MockResponse loginPage(Map<String, String> params, String path, String error) {
        // Before any page is drawn, an unknown client and redirect pair, or a response_type other
        // than code, gives a JSON 400. signIn comes back here with its error text, and the posted
        // form carries response_type as a hidden input, so failed POSTs pass the same check.
        String clientId = params.get("client_id");
        if (!accounts.knownClient(clientId, params.get("redirect_uri")) || !"code".equals(params.get("response_type"))) {
            return oauthError(400, "invalid_request", "unknown client or redirect, or response_type is not code");
        }
        // Switching workspace: a switch token from the backend stands for the password; the user picks the workspace.
        if (accounts.knownSwitchToken(params.get("auth_token"))) return page("Switch workspace", path, params, "workspace");
        // An auth_token the switch check did not accept turns the page into the expired-link
        // error, replacing any error passed in.
        if (params.containsKey("auth_token")) error = "The workspace link has expired, sign in again";
        // oauth2/authorize asks for loginId and password only, while app-login and oauth2/register
        // also ask for workspace; firstName and lastName reach signIn only as carried parameters.
        String[] fields = path.equals("oauth2/authorize") ? new String[]{"loginId", "password"} : new String[]{"loginId", "password", "workspace"};
        MockResponse page = page(error != null ? error : "Sign in", path, params, fields);
        // Any error page goes out as 401 and a plain page as 200; a wrong password on app-login
        // returns 401 titled Invalid login credentials with the three fields again.
        return error != null ? page.setResponseCode(401) : page;
    }

    /**
     * Unlike loginPage, this client check does not look at response_type.
     */
    private MockResponse signIn(Map<String, String> params, String path) {
        boolean register = path.equals("oauth2/register");
        if (!accounts.knownClient(params.get("client_id"), params.get("redirect_uri"))) {
            return oauthError(400, "invalid_request", "unknown client or redirect");
        }
        // A switch token accepted together with the posted workspace wins over any loginId and
        // password; null falls through to the ordinary credential check.
        String switched = accounts.redeemSwitchToken(params.get("auth_token"), params.get("workspace"));
        if (switched != null) return redirectWithCode(switched, params);
        // Missing fields become empty strings, so an absent loginId looks up an empty email rather
        // than null.
        String loginId = params.getOrDefault("loginId", "");
        String password = params.getOrDefault("password", "");
        JsonObject user = accounts.userByEmail(loginId);
        if (register) {
            String workspace = params.getOrDefault("workspace", "");
            // Registration needs an email no user holds, a nonempty loginId, a password of at
            // least 8 characters and a workspace; a 7-character password returns the register page
            // with the length message.
            if (user != null || loginId.isEmpty() || password.length() < 8 || workspace.isEmpty()) {
                return loginPage(params, "oauth2/register", user != null ? "This email is already registered" : "Enter an email, a password of 8 or more characters and a workspace");
            }
            user = accounts.addUser(loginId, password, params.getOrDefault("firstName", ""), params.getOrDefault("lastName", ""));
            // The grant id joins the workspace and the loginId up to its first @: workspace acme
            // and loginId jo@mail give acme_jo, and a loginId without @ is used whole.
            accounts.addGrant(user, workspace, workspace + "_" + loginId.replaceAll("@.*", ""), "unpaid", "trial", "trial");
        } else if (user == null || !user.get("password").getAsString().equals(password)) {
            return loginPage(params, path, "Invalid login credentials");
        }
        return redirectWithCode(user.get("id").getAsString(), params);
    }

    /**
     * Stores the code entry under a fresh randomToken, keyed to the client and redirect. A missing
     * code_challenge is stored as JSON null, and a missing method defaults to plain; the token
     * endpoint uses both to decide how, or whether, to check the verifier.
     */
    private MockResponse redirectWithCode(String userId, Map<String, String> params) {
        String code = accounts.randomToken();
        JsonObject entry = new JsonObject();
        entry.addProperty("user", userId);
        entry.addProperty("client", params.get("client_id"));
        entry.addProperty("redirect_uri", params.get("redirect_uri"));
        entry.addProperty("code_challenge", params.get("code_challenge"));
        entry.addProperty("method", params.getOrDefault("code_challenge_method", "plain"));
        entry.addProperty("expires", System.currentTimeMillis() + CODE_SECONDS * 1000L);
        codes.put(code, entry);
        // The code goes in unencoded; state and workspace are URL-encoded, so state a b and
        // workspace acme give ?code=<code>&state=a+b&workspace=acme.
        StringBuilder location = new StringBuilder(params.get("redirect_uri")).append("?code=").append(code);
        if (params.get("state") != null) location.append("&state=").append(encode(params.get("state")));
        if (params.get("workspace") != null) location.append("&workspace=").append(encode(params.get("workspace")));
        return new MockResponse().setResponseCode(302).setHeader("Location", location.toString());
    }

    /** A plain HTML form that posts the OAuth parameters back with the fields asked for. */
    private static MockResponse page(String title, String action, Map<String, String> params, String... fields) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(title).append("</h1><form method=\"post\" action=\"/")
                .append(action).append("\">");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Every parameter except loginId, password and the requested fields becomes a hidden
            // input, so client_id, redirect_uri, state, response_type and PKCE values survive the
            // POST. Credentials are never echoed back, and the same parameters are URL-encoded
            // into query.
            if (e.getKey().equals("password") || e.getKey().equals("loginId") || Arrays.asList(fields).contains(e.getKey())) continue;
            html.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"").append(e.getValue()).append("\">");
            query.append(query.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        // Visible inputs are added empty, after the hidden ones, in the order given.
        for (String field : fields) html.append("<input name=\"").append(field).append("\">");
        html.append("<button type=\"submit\">Continue</button></form>");
        // Only the register page gets this link; it sends the carried parameters to app-login, so
        // the same client, redirect and PKCE values apply there.
        if (action.equals("oauth2/register")) html.append("<a href=\"/app-login?").append(query).append("\">Sign in</a>");
        html.append("</body></html>");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.toString());
    }

    // --- token endpoint ---

    private MockResponse token(Map<String, String> params) throws Exception {
        String clientId = params.get("client_id");
        // Only the client id is checked here, with no redirect to match.
        if (!accounts.knownClient(clientId, null)) return oauthError(401, "invalid_client", "unknown client_id");
        String grant = params.getOrDefault("grant_type", "");
        switch (grant) {
            case "authorization_code": {
                // The code is removed before it is checked, so each code works once: a second
                // exchange, or a retry after a mismatch or expiry, gets invalid_grant.
                JsonObject entry = codes.remove(params.getOrDefault("code", ""));
                if (entry == null || entry.get("expires").getAsLong() < System.currentTimeMillis()
                        || !entry.get("client").getAsString().equals(clientId)
                        || !entry.get("redirect_uri").getAsString().equals(params.get("redirect_uri"))) {
                    return oauthError(400, "invalid_grant", "The authorization code is invalid or has expired");
                }
                // PKCE is checked only when the authorization request sent a code_challenge;
                // otherwise the stored JSON null skips it.
                if (!entry.get("code_challenge").isJsonNull() && !pkceMatches(entry, params.get("code_verifier"))) {
                    return oauthError(400, "invalid_grant", "The code_verifier does not match the code_challenge");
                }
                // Tokens for the code's user and the requesting client, with no previous refresh
                // token passed.
                return Http.json(200, accounts.issueTokens(entry.get("user").getAsString(), clientId, null));
            }
            case "refresh_token": {
                String refresh = params.get("refresh_token");
                JsonObject entry = accounts.refreshEntry(refresh);
                // Fails when Accounts has no entry for the token or the entry's user no longer
                // exists.
                if (entry == null || accounts.userById(entry.get("user").getAsString()) == null) {
                    return oauthError(400, "invalid_grant", "The refresh token is invalid or has been revoked");
                }
                // The presented refresh token is passed to issueTokens along with the user and
                // client.
                return Http.json(200, accounts.issueTokens(entry.get("user").getAsString(), clientId, refresh));
            }
            case DEVICE_GRANT: {
                // An empty or unknown device_code answers invalid_grant.
                JsonObject entry = deviceCodes.get(params.getOrDefault("device_code", ""));
                if (entry == null) return oauthError(400, "invalid_grant", "Unknown device_code");
                // An expired entry is dropped at the first poll after expiry, so later polls with
                // that code get invalid_grant instead of expired_token.
                if (entry.get("expires").getAsLong() < System.currentTimeMillis()) {
                    deviceCodes.remove(params.get("device_code"));
                    return oauthError(400, "expired_token", "The device code has expired");
                }
                // The entry stays until approveDevice adds a user, and each poll until then gets
                // authorization_pending.
                if (!entry.has("user")) return oauthError(400, "authorization_pending", "The user has not approved this device yet");
                // Removed on success, so a device code yields tokens once.
                deviceCodes.remove(params.get("device_code"));
                return Http.json(200, accounts.issueTokens(entry.get("user").getAsString(), clientId, null));
            }
            default:
                return oauthError(400, "unsupported_grant_type", "grant_type " + grant + " is not supported");
        }
    }

    /**
     * With S256 the verifier's ASCII bytes are SHA-256 hashed, then base64url-encoded without
     * padding and compared with the challenge. With any other method the verifier must equal the
     * challenge text. A missing verifier always fails.
     */
    private static boolean pkceMatches(JsonObject entry, String verifier) throws Exception {
        if (verifier == null) return false;
        String challenge = entry.get("code_challenge").getAsString();
        if ("S256".equals(entry.get("method").getAsString())) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(challenge);
        }
        return verifier.equals(challenge);
    }

    // --- device authorization ---

    private MockResponse deviceAuthorize(Map<String, String> params) {
        if (!accounts.knownClient(params.get("client_id"), null)) return oauthError(401, "invalid_client", "unknown client_id");
        String deviceCode = accounts.randomToken();
        // Keeps only the letters of a second random token, upper-cased, and takes the first six:
        // a1b2C3dEfG gives ABCDEF. A token with fewer than six letters makes substring throw.
        String userCode = accounts.randomToken().replaceAll("[^A-Za-z]", "").toUpperCase().substring(0, 6);
        JsonObject entry = new JsonObject();
        entry.addProperty("user_code", userCode);
        entry.addProperty("client", params.get("client_id"));
        entry.addProperty("expires", System.currentTimeMillis() + DEVICE_SECONDS * 1000L);
        deviceCodes.put(deviceCode, entry);
        String verification = "https://" + WEB_HOST + "/oauth2/device";
        // The device is told to poll every 5 seconds; the code stays valid for DEVICE_SECONDS.
        return Http.json(200, Http.object("device_code", deviceCode, "user_code", userCode, "verification_uri", verification,
                "verification_uri_complete", verification + "?user_code=" + userCode, "expires_in", DEVICE_SECONDS, "interval", 5));
    }

    /**
     * Credentials are checked before the code, and a failure returns the full form with 401. Then
     * the first unexpired entry whose user_code matches, ignoring case, gets the user's id. If two
     * pending entries share a code, whichever the map yields first is approved.
     */
    private MockResponse approveDevice(Map<String, String> params) {
        JsonObject user = accounts.userByEmail(params.getOrDefault("loginId", ""));
        if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
            return page("Invalid login credentials", "oauth2/device", params, "user_code", "loginId", "password").setResponseCode(401);
        }
        for (JsonObject entry : deviceCodes.values()) {
            if (entry.get("user_code").getAsString().equalsIgnoreCase(params.getOrDefault("user_code", ""))
                    && entry.get("expires").getAsLong() >= System.currentTimeMillis()) {
                entry.addProperty("user", user.get("id").getAsString());
                return page("Your device is now signed in", "oauth2/device", Map.of());
            }
        }
        return page("That code is not valid or has expired", "oauth2/device", params, "user_code").setResponseCode(400);
    }

    // --- user info, revocation, logout ---

    private MockResponse userInfo(String authorization) {
        // Takes the text after Bearer and a space; any other header, or none, passes null to
        // userForAccessToken.
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        JsonObject user = accounts.userForAccessToken(token);
        if (user == null) return oauthError(401, "invalid_token", "The access token is invalid or has expired");
        // Fields are read with getAsString, so the user object must carry firstName, lastName, id
        // and email; first A and last B give displayName A B.
        JsonObject data = Http.object("displayName", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString(),
                "isMAAutoLoginAllowed", false, "type", "team");
        JsonObject info = Http.object("id", user.get("id").getAsString(), "email", user.get("email").getAsString(),
                "firstName", user.get("firstName").getAsString(), "lastName", user.get("lastName").getAsString(),
                "fullName", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
        info.add("data", data);
        JsonArray grants = new JsonArray();
        // Each grant keeps only entity, type, permissions and billing_info; other stored fields
        // stay out, and a missing one is added as JSON null.
        for (JsonElement g : user.getAsJsonArray("grants")) {
            JsonObject grant = g.getAsJsonObject();
            JsonObject copy = new JsonObject();
            copy.add("entity", grant.get("entity"));
            copy.add("type", grant.get("type"));
            copy.add("permissions", grant.get("permissions"));
            copy.add("billing_info", grant.get("billing_info"));
            grants.add(copy);
        }
        // applicationId is always the production client id from HostSettings, whichever client the
        // token was issued to.
        JsonObject reply = Http.object("applicationId", HostSettings.value("ProdFusionAuthClientID"), "type", "team");
        reply.add("user", info);
        reply.add("entity_grants", grants);
        return Http.json(200, reply);
    }

    /**
     * Only DELETE with a nonempty token reaches Accounts.revoke; false from it gives 404, true
     * gives 200 with an empty object.
     */
    private MockResponse revoke(String method, Map<String, String> params) {
        if (!"DELETE".equals(method)) return oauthError(405, "invalid_request", "use DELETE");
        String token = params.get("token");
        if (token == null || token.isEmpty()) return oauthError(400, "invalid_request", "token is required");
        if (!accounts.revoke(token)) return oauthError(404, "invalid_grant", "Unknown refresh token");
        return Http.json(200, new JsonObject());
    }

    private MockResponse logout(Map<String, String> params) {
        String redirect = params.get("post_logout_redirect_uri");
        // Clears no tokens or codes. Without post_logout_redirect_uri it shows a page whose form
        // posts to oauth2/authorize with no fields. Otherwise it redirects there, adding ?state=
        // when state is given.
        if (redirect == null) return page("You are signed out", "oauth2/authorize", Map.of());
        String target = redirect + (params.get("state") != null ? "?state=" + encode(params.get("state")) : "");
        return new MockResponse().setResponseCode(302).setHeader("Location", target);
    }

    private static MockResponse oauthError(int status, String error, String description) {
        // All errors share the OAuth error body, error and error_description, at the status given.
        return Http.json(status, Http.object("error", error, "error_description", description));
    }

    private static String encode(String value) {
        // Form-style UTF-8 encoding, so a space becomes + and @ becomes %40.
        return java.net.URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
