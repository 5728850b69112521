// Stand-in for the SSOv3 authorization and token API (api-gateway.news.example): grants for the accounts of UserRoutes, kept in memory.
package be.misafen.stub.backend;

import static be.misafen.stub.backend.UserRoutes.body;
import static be.misafen.stub.backend.UserRoutes.isBlank;
import static be.misafen.stub.backend.UserRoutes.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SSOv3 API as the app's authentication SDK calls it (clients, lifetimes and cookie domain from
 * data/user/ssov3.json). Refusals answer the SDK's error form {status: {code, text}, description,
 * messages: [{error, error_description}], code}.
 * <ul>
 * <li>GET /hydra/public/oauth2/auth?client_id&response_type=code&redirect_uri&code_challenge
 * &code_challenge_method=S256: the authorization page. It knows the user by the cookies the SSO
 * sites set: {@code loginToken} (a live login token), {@code oh_rt} (the long-term token of an open
 * session) or the refresh cookie of a live grant. Answers 302 to redirect_uri?code= (single use,
 * bound to the client, the redirect URI and the PKCE challenge), or redirect_uri?error=login_required
 * when no cookie names a user; 400 for an unknown client or redirect URI.</li>
 * <li>POST /authentication/api/v1/token {code, client_id, grant_type=authorization_code,
 * redirect_uri, code_verifier}: 200 {tokens: [access cookie, refresh cookie]}; 400 invalid_grant for
 * an unknown, used or expired code, another client or redirect URI, or a verifier that does not
 * hash to the challenge.</li>
 * <li>POST /authentication/api/v1/token/refresh {grant_type=refresh_token, refresh_token,
 * client_id}: the refresh token, or the access token the app kept from the grant (live or
 * expired), names the grant; 200 {tokens} with a fresh access token while the grant lives; 401
 * invalid_grant for an unknown, revoked or expired grant.</li>
 * <li>POST /authentication/api/v1/logout/tokens {brandId, email, oAuth2ClientId, returnTo} with the
 * grant's cookies in the Cookie header: revokes every grant a cookie names; 200 {tokens: the cookies
 * to clear (empty value, maxAge 0)}; 400 for an unknown client.</li>
 * </ul>
 */
final class AuthTokenRoutes {
    static final String HOST = "api-gateway.news.example";
    static final String AUTHORIZE = "/hydra/public/oauth2/auth";
    static final String API = "/authentication/api/v1";
    static final String ACCESS_COOKIE = "ssov3_at";
    static final String REFRESH_COOKIE = "ssov3_rt";

    /** One authorization code waiting for its exchange. */
    private static final class Authorization {
        final String userId;
        final String clientId;
        final String redirectUri;
        final String challenge;
        final long expiresAt;

        Authorization(String userId, String clientId, String redirectUri, String challenge, long expiresAt) {
            this.userId = userId;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
            this.expiresAt = expiresAt;
        }
    }

    /** One grant: a user's access and refresh tokens for a client. */
    private static final class Grant {
        final String userId;
        final String clientId;
        final String refreshToken;
        final long refreshExpiresAt;
        String accessToken;
        boolean revoked;

        Grant(String userId, String clientId, String refreshToken, long refreshExpiresAt) {
            this.userId = userId;
            this.clientId = clientId;
            this.refreshToken = refreshToken;
            this.refreshExpiresAt = refreshExpiresAt;
        }
    }

    private final UserRoutes users;
    private final SecureRandom random = new SecureRandom();
    /** client id -> its redirect URIs. */
    private final Map<String, List<String>> clients = new HashMap<>();
    private final Map<String, Authorization> codes = new HashMap<>();
    private final Map<String, Grant> grantsByToken = new HashMap<>();
    private final long accessSeconds;
    private final long refreshSeconds;
    private final long codeMillis;
    private final String cookieDomain;

    private AuthTokenRoutes(JsonObject data, UserRoutes users) {
        this.users = users;
        for (JsonElement element : data.getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            List<String> redirects = new ArrayList<>();
            for (JsonElement uri : client.getAsJsonArray("redirectUris")) redirects.add(uri.getAsString());
            clients.put(client.get("clientId").getAsString(), redirects);
        }
        accessSeconds = data.get("accessTokenSeconds").getAsLong();
        refreshSeconds = data.get("refreshTokenSeconds").getAsLong();
        codeMillis = data.get("codeSeconds").getAsLong() * 1000;
        cookieDomain = data.get("cookieDomain").getAsString();
    }

    static void register(BackendServer server, UserRoutes users) {
        AuthTokenRoutes routes = new AuthTokenRoutes(server.data("user/ssov3.json").getAsJsonObject(), users);
        server.route(HOST, AUTHORIZE, routes::handle);
        server.route(HOST, API + "/", routes::handle);
    }

    private synchronized BackendServer.Response handle(BackendServer.Request request) {
        String method = request.method.toUpperCase(Locale.ROOT);
        if (request.path.equals(AUTHORIZE) && method.equals("GET")) return authorize(request);
        if (method.equals("POST")) {
            switch (request.path) {
                case API + "/token":
                    return token(body(request));
                case API + "/token/refresh":
                    return refresh(body(request));
                case API + "/logout/tokens":
                    return logout(request, body(request));
                default:
                    break;
            }
        }
        return error(404, "not_found", "no such endpoint");
    }

    // --- authorization page

    private BackendServer.Response authorize(BackendServer.Request request) {
        String clientId = request.param("client_id");
        String redirectUri = request.param("redirect_uri");
        List<String> redirects = clientId == null ? null : clients.get(clientId);
        if (redirects == null || redirectUri == null || !redirects.contains(redirectUri)) {
            return error(400, "invalid_client", "unknown client or redirect URI");
        }
        String challenge = request.param("code_challenge");
        if (!"code".equals(request.param("response_type")) || isBlank(challenge)
                || !"S256".equals(request.param("code_challenge_method"))) {
            return BackendServer.Response.redirect(redirectUri + "?error=invalid_request");
        }
        Map<String, String> cookies = cookies(request);
        UserRoutes.User user = users.userOfSession(cookies.get("loginToken"), cookies.get("oh_rt"));
        String userId = user != null ? user.id : null;
        if (userId == null) {
            Grant grant = grantsByToken.get(cookies.get(REFRESH_COOKIE));
            if (live(grant)) userId = grant.userId;
        }
        if (userId == null) return BackendServer.Response.redirect(redirectUri + "?error=login_required");
        String code = newToken(24);
        codes.put(code, new Authorization(userId, clientId, redirectUri, challenge, System.currentTimeMillis() + codeMillis));
        return BackendServer.Response.redirect(redirectUri + "?code=" + encode(code));
    }

    // --- token API

    private BackendServer.Response token(JsonObject body) {
        if (!"authorization_code".equals(string(body, "grant_type", null))) return error(400, "unsupported_grant_type", "authorization_code expected");
        Authorization authorization = codes.remove(string(body, "code", null));
        if (authorization == null || authorization.expiresAt < System.currentTimeMillis()) {
            return error(400, "invalid_grant", "unknown or expired code");
        }
        if (!authorization.clientId.equals(string(body, "client_id", null))
                || !authorization.redirectUri.equals(string(body, "redirect_uri", null))) {
            return error(400, "invalid_grant", "the code was given to another client or redirect URI");
        }
        String verifier = string(body, "code_verifier", null);
        if (verifier == null || !authorization.challenge.equals(s256(verifier))) {
            return error(400, "invalid_grant", "the code verifier does not match the challenge");
        }
        Grant grant = new Grant(authorization.userId, authorization.clientId, newToken(32),
                System.currentTimeMillis() + refreshSeconds * 1000);
        grantsByToken.put(grant.refreshToken, grant);
        return tokens(grant);
    }

    private BackendServer.Response refresh(JsonObject body) {
        if (!"refresh_token".equals(string(body, "grant_type", null))) return error(400, "unsupported_grant_type", "refresh_token expected");
        Grant grant = grantsByToken.get(string(body, "refresh_token", null));
        if (!live(grant) || !grant.clientId.equals(string(body, "client_id", null))) {
            return error(401, "invalid_grant", "unknown, revoked or expired refresh token");
        }
        return tokens(grant);
    }

    private BackendServer.Response logout(BackendServer.Request request, JsonObject body) {
        if (!clients.containsKey(string(body, "oAuth2ClientId", null))) return error(400, "invalid_client", "unknown client");
        List<Map<String, Object>> cleared = new ArrayList<>();
        for (Map.Entry<String, String> cookie : cookies(request).entrySet()) {
            Grant grant = grantsByToken.get(cookie.getValue());
            if (grant == null) continue;
            grant.revoked = true;
            cleared.add(cookie(cookie.getKey(), "", 0));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tokens", cleared);
        return BackendServer.Response.json(answer);
    }

    /** A fresh access token for the grant (the one before it no longer names it), with the refresh token. */
    private BackendServer.Response tokens(Grant grant) {
        if (grant.accessToken != null) grantsByToken.remove(grant.accessToken);
        grant.accessToken = newToken(32);
        grantsByToken.put(grant.accessToken, grant);
        long refreshLeft = (grant.refreshExpiresAt - System.currentTimeMillis()) / 1000;
        List<Map<String, Object>> tokens = new ArrayList<>();
        tokens.add(cookie(ACCESS_COOKIE, grant.accessToken, accessSeconds));
        tokens.add(cookie(REFRESH_COOKIE, grant.refreshToken, refreshLeft));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tokens", tokens);
        return BackendServer.Response.json(answer);
    }

    private Map<String, Object> cookie(String name, String value, long maxAge) {
        Map<String, Object> cookie = new LinkedHashMap<>();
        cookie.put("name", name);
        cookie.put("value", value);
        cookie.put("maxAge", maxAge);
        cookie.put("domain", cookieDomain);
        return cookie;
    }

    private boolean live(Grant grant) {
        return grant != null && !grant.revoked && grant.refreshExpiresAt > System.currentTimeMillis();
    }

    // --- helpers

    private static Map<String, String> cookies(BackendServer.Request request) {
        Map<String, String> cookies = new LinkedHashMap<>();
        String header = request.header("Cookie");
        if (header == null) return cookies;
        for (String pair : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return cookies;
    }

    private String newToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }


    /** The SDK's error form. */
    private static BackendServer.Response error(int status, String code, String description) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("code", status);
        detail.put("text", code);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("error", code);
        message.put("error_description", description);
        List<Object> messages = new ArrayList<>();
        messages.add(message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", detail);
        body.put("description", description);
        body.put("messages", messages);
        body.put("code", code);
        return BackendServer.Response.json(status, body);
    }
}
