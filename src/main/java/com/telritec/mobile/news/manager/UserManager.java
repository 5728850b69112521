package com.telritec.mobile.news.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The user as the news library knows it (SharedPreferences "news_user"): login token, name,
 * e-mail and its verification, the services the user has access to, and the anonymous id of
 * the device. The login token of the app's own user (through the kiosk bridge) wins over the one
 * stored here.
 */
public class UserManager {

    private static final String PREFS = "news_user";
    private static final String KEY__LOGIN_TOKEN = "login_token";
    private static final String KEY__FIRST_NAME = "first_name";
    private static final String KEY__LAST_NAME = "last_name";
    private static final String KEY__EMAIL = "email";
    private static final String KEY__EMAIL_VERIFIED = "email_verified";
    private static final String KEY__EMAIL_VERIFICATION_DEADLINE = "email_verification_deadline";
    private static final String KEY__SERVICES = "services";
    private static final String KEY__ANONYMOUS_ID = "anonymous_id";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return the login token of the logged-in user, null when nobody is logged in
     */
    public static String getLoginToken(Context context) {
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            String token = bridge.getLoginToken(context);
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        }
        return prefs(context).getString(KEY__LOGIN_TOKEN, null);
    }

    /**
     * @return "First Last", or the e-mail when the name is unknown, or an empty text
     */
    public static String getDisplayedUserName(Context context) {
        SharedPreferences prefs = prefs(context);
        String name = (prefs.getString(KEY__FIRST_NAME, "") + " " + prefs.getString(KEY__LAST_NAME, "")).trim();
        if (!name.isEmpty()) {
            return name;
        }
        return prefs.getString(KEY__EMAIL, "");
    }

    /**
     * @return the id of this installation, sent to the back ends when nobody is logged in
     */
    public static synchronized String getAnonymousId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY__ANONYMOUS_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY__ANONYMOUS_ID, id).apply();
        }
        return id;
    }

    public static boolean isEmailVerified(Context context) {
        return prefs(context).getBoolean(KEY__EMAIL_VERIFIED, true);
    }

    /**
     * @return true when the e-mail had to be verified by a date that has passed
     */
    public static boolean isMaxDateEmailVerifiedReached(Context context) {
        long deadline = prefs(context).getLong(KEY__EMAIL_VERIFICATION_DEADLINE, 0);
        return deadline > 0 && System.currentTimeMillis() > deadline;
    }

    /**
     * @return the ids of the services the user has access to (as last read from the SSO back end)
     */
    public static Set<String> getServices(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY__SERVICES, new HashSet<>()));
    }

    /**
     * Stores the user of an SSO answer: {"loginToken": ..., "user": {"firstName", "lastName",
     * "email", "emailVerified", "emailVerificationDeadline"}, "services": [...]}; the parts that
     * are missing are left as they were.
     */
    public static void saveUser(Context context, JSONObject answer) {
        if (answer == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        if (answer.has("loginToken") && !answer.isNull("loginToken")) {
            editor.putString(KEY__LOGIN_TOKEN, answer.optString("loginToken"));
        }
        JSONObject user = answer.optJSONObject("user");
        if (user != null) {
            editor.putString(KEY__FIRST_NAME, user.optString("firstName", ""));
            editor.putString(KEY__LAST_NAME, user.optString("lastName", ""));
            editor.putString(KEY__EMAIL, user.optString("email", ""));
            editor.putBoolean(KEY__EMAIL_VERIFIED, user.optBoolean("emailVerified", true));
            editor.putLong(KEY__EMAIL_VERIFICATION_DEADLINE, user.optLong("emailVerificationDeadline", 0));
        }
        JSONArray services = answer.optJSONArray("services");
        if (services != null) {
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < services.length(); i++) {
                String id = services.optString(i, null);
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
            editor.putStringSet(KEY__SERVICES, ids);
        }
        editor.apply();
    }

    /**
     * Forgets the logged-in user (the anonymous id stays).
     */
    public static void clear(Context context) {
        String anonymousId = prefs(context).getString(KEY__ANONYMOUS_ID, null);
        SharedPreferences.Editor editor = prefs(context).edit().clear();
        if (anonymousId != null) {
            editor.putString(KEY__ANONYMOUS_ID, anonymousId);
        }
        editor.apply();
    }
}
