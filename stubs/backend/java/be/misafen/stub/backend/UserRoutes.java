// Stand-in for the SSO user and token API (api-gateway.news.example/sso/api/v1): accounts seeded from data/user/users.json, kept in memory.
package be.misafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SSO user API as the app's user library calls it. JSON in and out; the login token travels as
 * a bearer token; refusals answer {"error": code}:
 * <ul>
 * <li>POST /login {email, password, stayConnected}: 200 session; 401 invalid_credentials; 403
 * max_connection_limit when the account already has maxDevices open sessions.</li>
 * <li>POST /login/social {social, token}: the token stands for the verified identity (the e-mail the
 * user gave the social network). A linked account signs in; an account with that e-mail signs in
 * with urlLinkSocial (posting to it links the network); otherwise an account is created.</li>
 * <li>POST /register {email, password, lastName, firstName, birthDate, gender, postalCode, optins,
 * prefs, newsletters}: 201 session; 409 already_registered; 400 invalid_request.</li>
 * <li>POST /token/refresh {loginId, longTermToken}: 200 session with a new login token; 401
 * device_disconnected when the session was closed by a "disconnect all devices", 401
 * invalid_long_term_token when it is unknown.</li>
 * <li>GET /users/{id}/profile, /users/{id}/accesses, /users/{id}/jwt?partner=: bearer token of that
 * user, else 401 invalid_token.</li>
 * <li>POST /users/{id}/socials/{social}?link=: links the network named in the sign-in answer.</li>
 * <li>POST /users/{id}/purchases {productId or productIds, purchaseToken}: registers a store purchase; the
 * account gets the services that data's "productAccesses" gives each product.</li>
 * <li>POST /password/reset {email}: 200 {sent}; the mail is recorded when the account exists.</li>
 * <li>POST /logout {loginId, longTermToken}: closes that session; 401 invalid_long_term_token.</li>
 * <li>POST /devices/disconnect-all {email, password} or {social, token}: closes every session of the
 * account and records the mail that tells the user.</li>
 * </ul>
 * Subscribers are the accounts whose "accesses" name services ("news", "replica", "light_ena",
 * "light_replica"); an account created here has none.
 */
final class UserRoutes {
    static final String HOST = "api-gateway.news.example";
    static final String PREFIX = "/sso/api/v1";

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern USER_PATH = Pattern.compile("^/users/([^/]+)/(profile|accesses|jwt)$");
    private static final Pattern LINK_PATH = Pattern.compile("^/users/([^/]+)/socials/([^/]+)$");
    private static final Pattern PURCHASE_PATH = Pattern.compile("^/users/([^/]+)/purchases$");

    /** One account. */
    static final class User {
        String id;
        String email;
        String password;
        String firstName;
        String lastName;
        String gender;
        String postalCode;
        String birthDate;
        final List<String> accesses = new ArrayList<>();
        final Map<String, String> socials = new HashMap<>();
        final Map<String, String> prefs = new HashMap<>();
        final Map<String, Boolean> newsletters = new HashMap<>();
    }

    /** One signed-in device. */
    static final class Session {
        final String userId;
        final String longTermToken;
        String loginToken;
        long loginTokenExpiresAt;
        boolean disconnectedRemotely;

        Session(String userId, String longTermToken) {
            this.userId = userId;
            this.longTermToken = longTermToken;
        }
    }

    /** A mail the back end would have sent. */
    static final class Mail {
        final String to;
        final String subject;

        Mail(String to, String subject) {
            this.to = to;
            this.subject = subject;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByEmail = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, Session> sessionsByLongTermToken = new HashMap<>();
    private final Map<String, Session> sessionsByLoginToken = new HashMap<>();
    /** Social link offers: nonce -> user id, network, token. */
    private final Map<String, String[]> linkOffers = new HashMap<>();
    final List<Mail> outbox = Collections.synchronizedList(new ArrayList<>());

    private final int maxDevices;
    private final long loginTokenMillis;
    private final long jwtMillis;
    private final byte[] jwtSecret;
    private int nextId;
    private final JsonObject productAccesses;

    private UserRoutes(JsonObject data) {
        productAccesses = data.has("productAccesses") ? data.getAsJsonObject("productAccesses") : new JsonObject();
        maxDevices = data.has("maxDevices") ? data.get("maxDevices").getAsInt() : 3;
        loginTokenMillis = (data.has("loginTokenSeconds") ? data.get("loginTokenSeconds").getAsLong() : 3600) * 1000;
        jwtMillis = (data.has("jwtSeconds") ? data.get("jwtSeconds").getAsLong() : 900) * 1000;
        jwtSecret = string(data, "jwtSecret", "stand-in").getBytes(StandardCharsets.UTF_8);
        int highest = 100000;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject o = element.getAsJsonObject();
            User user = new User();
            user.id = string(o, "id", null);
            user.email = string(o, "email", null);
            user.password = string(o, "password", null);
            user.firstName = string(o, "firstName", "");
            user.lastName = string(o, "lastName", "");
            user.gender = string(o, "gender", null);
            user.postalCode = string(o, "postalCode", null);
            user.birthDate = string(o, "birthDate", null);
            if (o.has("accesses")) for (JsonElement a : o.getAsJsonArray("accesses")) user.accesses.add(a.getAsString());
            if (o.has("socials")) {
                for (Map.Entry<String, JsonElement> s : o.getAsJsonObject("socials").entrySet()) {
                    user.socials.put(s.getKey(), s.getValue().getAsString());
                }
            }
            add(user);
            try {
                highest = Math.max(highest, Integer.parseInt(user.id));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not move the counter
            }
        }
        nextId = highest + 1;
    }

    static UserRoutes register(BackendServer server) {
        UserRoutes routes = new UserRoutes(server.data("user/users.json").getAsJsonObject());
        server.route(HOST, PREFIX + "/", routes::handle);
        return routes;
    }

    /** The services of the user signed in with this login token (open, unexpired session); none for anyone else. */
    synchronized List<String> accessesOfLoginToken(String loginToken) {
        Session session = loginToken == null ? null : sessionsByLoginToken.get(loginToken);
        if (session == null || session.disconnectedRemotely || session.loginTokenExpiresAt < System.currentTimeMillis()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(usersById.get(session.userId).accesses);
    }

    /**
     * The account of an open session named by a live login token or, failing that, by its
     * long-term token (what the SSO web pages recognise in their cookies); null for anyone else.
     */
    synchronized User userOfSession(String loginToken, String longTermToken) {
        Session session = loginToken == null ? null : sessionsByLoginToken.get(loginToken);
        if (session != null && session.loginTokenExpiresAt < System.currentTimeMillis()) session = null;
        if (session == null && longTermToken != null) session = sessionsByLongTermToken.get(longTermToken);
        if (session == null || session.disconnectedRemotely) return null;
        return usersById.get(session.userId);
    }

    private synchronized BackendServer.Response handle(BackendServer.Request request) {
        String path = request.path.substring(PREFIX.length());
        String method = request.method.toUpperCase(Locale.ROOT);
        if (method.equals("POST")) {
            switch (path) {
                case "/login":
                    return login(body(request));
                case "/login/social":
                    return loginSocial(body(request));
                case "/register":
                    return register(body(request));
                case "/token/refresh":
                    return refresh(body(request));
                case "/password/reset":
                    return resetPassword(body(request));
                case "/logout":
                    return logout(body(request));
                case "/devices/disconnect-all":
                    return disconnectAll(body(request));
                default:
                    Matcher link = LINK_PATH.matcher(path);
                    if (link.matches()) return linkSocial(request, link.group(1), link.group(2), body(request));
                    Matcher purchase = PURCHASE_PATH.matcher(path);
                    if (purchase.matches()) return purchase(request, purchase.group(1), body(request));
            }
        } else if (method.equals("GET")) {
            Matcher user = USER_PATH.matcher(path);
            if (user.matches()) {
                User owner = authorized(request, user.group(1));
                if (owner == null) return error(401, "invalid_token");
                switch (user.group(2)) {
                    case "profile":
                        return BackendServer.Response.json(profile(owner));
                    case "accesses":
                        return BackendServer.Response.json(accesses(owner));
                    default:
                        return jwt(owner, request.param("partner"));
                }
            }
        }
        return error(404, "not_found");
    }

    private BackendServer.Response purchase(BackendServer.Request request, String id, JsonObject body) {
        User owner = authorized(request, id);
        if (owner == null) return error(401, "invalid_token");
        if (isBlank(string(body, "purchaseToken", null))) return error(400, "invalid_request");
        List<String> granted = new ArrayList<>();
        for (String product : string(body, "productIds", string(body, "productId", "")).split(",")) {
            JsonElement services = productAccesses.get(product.trim());
            if (services == null) return error(400, "unknown_product");
            for (JsonElement service : services.getAsJsonArray()) granted.add(service.getAsString());
        }
        for (String service : granted) {
            if (!owner.accesses.contains(service)) owner.accesses.add(service);
        }
        return BackendServer.Response.json(accesses(owner));
    }

    // --- sign-in

    private BackendServer.Response login(JsonObject body) {
        String email = string(body, "email", null);
        String password = string(body, "password", null);
        if (isBlank(email) || isBlank(password)) return error(400, "invalid_request");
        User user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null || !user.password.equals(password)) return error(401, "invalid_credentials");
        return openSession(user, 200, null);
    }

    private BackendServer.Response loginSocial(JsonObject body) {
        String social = string(body, "social", null);
        String token = string(body, "token", null);
        if (!isSocial(social) || isBlank(token)) return error(400, "invalid_request");
        for (User user : usersByEmail.values()) {
            if (token.equals(user.socials.get(social))) return openSession(user, 200, null);
        }
        User byEmail = usersByEmail.get(token.trim().toLowerCase(Locale.ROOT));
        if (byEmail != null) {
            String nonce = newToken(16);
            linkOffers.put(nonce, new String[]{byEmail.id, social, token});
            String url = "https://" + HOST + PREFIX + "/users/" + byEmail.id + "/socials/" + social + "?link=" + nonce;
            return openSession(byEmail, 200, url);
        }
        if (!EMAIL.matcher(token.trim()).matches()) return error(401, "invalid_credentials");
        User created = new User();
        created.id = String.valueOf(nextId++);
        created.email = token.trim();
        created.password = newToken(24);
        created.firstName = "";
        created.lastName = "";
        created.socials.put(social, token);
        add(created);
        return openSession(created, 201, null);
    }

    private BackendServer.Response linkSocial(BackendServer.Request request, String userId, String social, JsonObject body) {
        User user = authorized(request, userId);
        if (user == null) return error(401, "invalid_token");
        String[] offer = linkOffers.get(request.param("link"));
        String token = string(body, "token", null);
        if (offer == null || !offer[0].equals(userId) || !offer[1].equals(social) || !offer[2].equals(token)
                || !social.equals(string(body, "social", null))) {
            return error(400, "invalid_link");
        }
        linkOffers.remove(request.param("link"));
        user.socials.put(social, token);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("linked", true);
        return BackendServer.Response.json(answer);
    }

    private BackendServer.Response register(JsonObject body) {
        String email = string(body, "email", null);
        String password = string(body, "password", null);
        String lastName = string(body, "lastName", null);
        String firstName = string(body, "firstName", null);
        if (isBlank(email) || !EMAIL.matcher(email.trim()).matches() || isBlank(password)
                || isBlank(lastName) || isBlank(firstName)) {
            return error(400, "invalid_request");
        }
        if (usersByEmail.containsKey(email.trim().toLowerCase(Locale.ROOT))) return error(409, "already_registered");
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.email = email.trim();
        user.password = password;
        user.firstName = firstName.trim();
        user.lastName = lastName.trim();
        user.gender = string(body, "gender", null);
        user.postalCode = string(body, "postalCode", null);
        user.birthDate = string(body, "birthDate", null);
        if (body.has("prefs") && body.get("prefs").isJsonObject()) {
            for (Map.Entry<String, JsonElement> p : body.getAsJsonObject("prefs").entrySet()) {
                user.prefs.put(p.getKey(), p.getValue().getAsString());
            }
        }
        if (body.has("newsletters") && body.get("newsletters").isJsonArray()) {
            for (JsonElement n : body.getAsJsonArray("newsletters")) {
                JsonObject newsletter = n.getAsJsonObject();
                user.newsletters.put(string(newsletter, "code", ""), newsletter.has("subscribed") && newsletter.get("subscribed").getAsBoolean());
            }
        }
        add(user);
        return openSession(user, 201, null);
    }

    private BackendServer.Response refresh(JsonObject body) {
        String loginId = string(body, "loginId", null);
        Session session = sessionsByLongTermToken.get(string(body, "longTermToken", ""));
        if (session == null || !session.userId.equals(loginId)) return error(401, "invalid_long_term_token");
        if (session.disconnectedRemotely) {
            closeSession(session);
            return error(401, "device_disconnected");
        }
        sessionsByLoginToken.remove(session.loginToken);
        issueLoginToken(session);
        return BackendServer.Response.json(login(session, null));
    }

    // --- account

    private BackendServer.Response resetPassword(JsonObject body) {
        String email = string(body, "email", null);
        if (isBlank(email) || !EMAIL.matcher(email.trim()).matches()) return error(400, "invalid_request");
        User user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user != null) outbox.add(new Mail(user.email, "password_reset"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sent", true);
        return BackendServer.Response.json(answer);
    }

    /** Closes the session named by its long-term token (an expired login token does not keep it open). */
    private BackendServer.Response logout(JsonObject body) {
        String loginId = string(body, "loginId", null);
        Session session = sessionsByLongTermToken.get(string(body, "longTermToken", ""));
        if (session == null || !session.userId.equals(loginId)) return error(401, "invalid_long_term_token");
        closeSession(session);
        return BackendServer.Response.status(204);
    }

    private BackendServer.Response disconnectAll(JsonObject body) {
        User user;
        if (body.has("social")) {
            String social = string(body, "social", null);
            String token = string(body, "token", null);
            user = null;
            for (User candidate : usersByEmail.values()) {
                if (token != null && token.equals(candidate.socials.get(social))) user = candidate;
            }
        } else {
            String email = string(body, "email", "");
            user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
            if (user != null && !user.password.equals(string(body, "password", null))) user = null;
        }
        if (user == null) return error(401, "invalid_credentials");
        for (Session session : sessionsByLongTermToken.values()) {
            if (session.userId.equals(user.id) && !session.disconnectedRemotely) {
                session.disconnectedRemotely = true;
                sessionsByLoginToken.remove(session.loginToken);
            }
        }
        outbox.add(new Mail(user.email, "devices_disconnected"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sent", true);
        return BackendServer.Response.json(answer);
    }

    // --- answers

    private Map<String, Object> profile(User user) {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("firstName", user.firstName);
        contact.put("lastName", user.lastName);
        contact.put("gender", user.gender);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("email", user.email);
        profile.put("emailHash", sha256Hex(user.email.trim().toLowerCase(Locale.ROOT)));
        profile.put("contact", contact);
        return profile;
    }

    private Map<String, Object> accesses(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : user.accesses) {
            Map<String, Object> access = new LinkedHashMap<>();
            access.put("name", name);
            list.add(access);
        }
        Map<String, Object> accesses = new LinkedHashMap<>();
        accesses.put("accessList", list);
        return accesses;
    }

    /** An HS256 JWT naming the user for a partner site. */
    private BackendServer.Response jwt(User user, String partner) {
        if (isBlank(partner)) return error(400, "invalid_request");
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", user.id);
        claims.addProperty("email", user.email);
        claims.addProperty("aud", partner);
        claims.addProperty("subscriber", !user.accesses.isEmpty());
        JsonArray accesses = new JsonArray();
        for (String access : user.accesses) accesses.add(access);
        claims.add("accesses", accesses);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + jwtMillis / 1000);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String unsigned = encoder.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtSecret, "HmacSHA256"));
            String token = unsigned + "." + encoder.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("token", token);
            return BackendServer.Response.json(answer);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private BackendServer.Response openSession(User user, int status, String urlLinkSocial) {
        int open = 0;
        for (Session session : sessionsByLongTermToken.values()) {
            if (session.userId.equals(user.id) && !session.disconnectedRemotely) open++;
        }
        if (open >= maxDevices) return error(403, "max_connection_limit");
        Session session = new Session(user.id, newToken(32));
        issueLoginToken(session);
        sessionsByLongTermToken.put(session.longTermToken, session);
        return BackendServer.Response.json(status, login(session, urlLinkSocial));
    }

    private Map<String, Object> login(Session session, String urlLinkSocial) {
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("loginId", session.userId);
        login.put("loginToken", session.loginToken);
        login.put("longTermToken", session.longTermToken);
        if (urlLinkSocial != null) login.put("urlLinkSocial", urlLinkSocial);
        return login;
    }

    private void issueLoginToken(Session session) {
        session.loginToken = newToken(24);
        session.loginTokenExpiresAt = System.currentTimeMillis() + loginTokenMillis;
        sessionsByLoginToken.put(session.loginToken, session);
    }

    private void closeSession(Session session) {
        sessionsByLongTermToken.remove(session.longTermToken);
        sessionsByLoginToken.remove(session.loginToken);
    }

    /** The user {@code userId} when the bearer token is a live login token of theirs. */
    private User authorized(BackendServer.Request request, String userId) {
        String header = request.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        Session session = sessionsByLoginToken.get(header.substring("Bearer ".length()).trim());
        if (session == null || session.disconnectedRemotely || !session.userId.equals(userId)) return null;
        if (session.loginTokenExpiresAt < System.currentTimeMillis()) return null;
        return usersById.get(userId);
    }

    // --- helpers

    private void add(User user) {
        usersByEmail.put(user.email.trim().toLowerCase(Locale.ROOT), user);
        usersById.put(user.id, user);
    }

    private String newToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static boolean isSocial(String social) {
        return "google".equals(social) || "facebook".equals(social);
    }

    static JsonObject body(BackendServer.Request request) {
        try {
            JsonElement element = request.bodyJson();
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String string(JsonObject o, String name, String fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.Response error(int status, String code) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", code);
        return BackendServer.Response.json(status, body);
    }
}
