// Stand-in for the legacy SSO login manager (api-gateway.news.example/loginmanager/services/...): the accounts of data/user/users.json.
package be.misafen.stub.backend;

import static be.misafen.stub.backend.UserRoutes.isBlank;
import static be.misafen.stub.backend.UserRoutes.string;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The login manager as the news library's SSOManager calls it: form fields in, JSON out.
 * <ul>
 * <li>POST /loginmanager/services/login {email, password, rememberMe}: 200 {"loginToken", "user":
 * {firstName, lastName, email, emailVerified, emailVerificationDeadline (ms)}, "services": the
 * account's accesses}; 400 when a field is empty; 401 {"error": "invalid_credentials"}.</li>
 * <li>POST /loginmanager/services/logout {loginToken}: 200 {} and the token is forgotten; 401 when
 * it is unknown.</li>
 * <li>POST /loginmanager/services/sendChangePasswordEmail {email}: 200 {"sent": true} whether or not
 * the address has an account (it tells no one which addresses have one); 400 when it is empty.</li>
 * </ul>
 * An account's e-mail is verified unless users.json says "emailVerified": false; its
 * "emailVerificationDeadline" is an ISO date.
 */
final class LegacySsoRoutes {
    private static final String PREFIX = "/loginmanager/services/";

    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, String> emailsByToken = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private LegacySsoRoutes(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            usersByEmail.put(user.get("email").getAsString().trim().toLowerCase(Locale.ROOT), user);
        }
    }

    static void register(BackendServer server) {
        LegacySsoRoutes routes = new LegacySsoRoutes(server.data("user/users.json").getAsJsonObject());
        server.route(UserRoutes.HOST, PREFIX, routes::handle);
    }

    private synchronized BackendServer.Response handle(BackendServer.Request request) {
        if (!"POST".equalsIgnoreCase(request.method)) return error(404, "not_found");
        switch (request.path.substring(PREFIX.length())) {
            case "login":
                return login(request.param("email"), request.param("password"));
            case "logout":
                return emailsByToken.remove(request.param("loginToken")) != null
                        ? BackendServer.Response.json(new LinkedHashMap<>()) : error(401, "invalid_token");
            case "sendChangePasswordEmail":
                if (isBlank(request.param("email"))) return error(400, "invalid_request");
                Map<String, Object> sent = new LinkedHashMap<>();
                sent.put("sent", true);
                return BackendServer.Response.json(sent);
            default:
                return error(404, "not_found");
        }
    }

    private BackendServer.Response login(String email, String password) {
        if (isBlank(email) || isBlank(password)) return error(400, "invalid_request");
        JsonObject user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null || !password.equals(user.get("password").getAsString())) return error(401, "invalid_credentials");
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        emailsByToken.put(token, user.get("email").getAsString());

        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("firstName", string(user, "firstName", ""));
        profile.put("lastName", string(user, "lastName", ""));
        profile.put("email", string(user, "email", ""));
        profile.put("emailVerified", !user.has("emailVerified") || user.get("emailVerified").getAsBoolean());
        if (user.has("emailVerificationDeadline")) {
            profile.put("emailVerificationDeadline",
                    OffsetDateTime.parse(user.get("emailVerificationDeadline").getAsString()).toInstant().toEpochMilli());
        }
        List<String> services = new ArrayList<>();
        if (user.has("accesses")) for (JsonElement access : user.getAsJsonArray("accesses")) services.add(access.getAsString());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("loginToken", token);
        answer.put("user", profile);
        answer.put("services", services);
        return BackendServer.Response.json(answer);
    }


    private static BackendServer.Response error(int status, String code) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", code);
        return BackendServer.Response.json(status, body);
    }
}
