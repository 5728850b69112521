package com.telritec.mobile.news.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.telritec.mobile.common.entity.VolleyParams;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.interfaces.IVolleyCallback;
import com.telritec.mobile.common.manager.VolleyManager;
import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.news.entity.SSOAuthentication;
import com.telritec.mobile.news.eventbus.AutoLoginFinished;
import com.telritec.mobile.news.eventbus.UserInfoUpdatedMessageEvent;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.helper.communication.WebserviceHelper;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;
import com.telritec.mobile.news.interfaces.manager.ISSO;
import com.telritec.mobile.news.interfaces.manager.ISSOLogin;
import com.telritec.mobile.news.webservice.urlbuilder.SSOUrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The user's SSO session in the news library: login (credentials or social), logout, password
 * recovery, profile and services, and the access rights.
 * <p>
 * The app's own user (reached through the kiosk bridge) is the reference: a user logged in there is
 * logged in here, and the access rights are the app's. Without the bridge, the user and the
 * services stored by the requests below are used. Every request answers with JSON; the logins
 * answer {"loginToken", "user": {...}, "services": [...]} (see UserManager.saveUser).
 */
public class SSOManager {

    /**
     * Request ids given back in VolleyResult.getRequestId().
     */
    public static final int REQUEST__LOGIN = 1;
    public static final int REQUEST__LOGOUT = 2;
    public static final int REQUEST__PASSWORD_RECOVERY = 3;
    public static final int REQUEST__PROFILE = 4;
    public static final int REQUEST__SERVICES = 5;
    public static final int REQUEST__LINK_SOCIAL_ACCOUNT = 6;
    public static final int REQUEST__DISCONNECT_ALL = 7;

    /**
     * Service ids of the access rights.
     */
    private static final String SERVICE__NEWS = "news";
    private static final String SERVICE__LIGHT = "light_replica";
    private static final String SERVICE__REPLICA = "replica";

    /**
     * How long ensureValidToken waits for the app's automatic login.
     */
    private static final long TOKEN_VALIDATION_TIMEOUT_MS = 10000;

    /**
     * Told once the login token has been checked.
     */
    public interface OnTokenValidListener {
        void onTokenValid(Activity activity, Bundle args);
    }

    // ------------------------------------------------------------------ State

    public static boolean isAuthenticated(Context context) {
        return context != null && !TextUtils.isEmpty(UserManager.getLoginToken(context));
    }

    public static boolean hasNewsAccess(Context context) {
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            return bridge.hasNewsAccess(context);
        }
        return isAuthenticated(context) && UserManager.getServices(context).contains(SERVICE__NEWS);
    }

    public static boolean hasLightAccess(Context context) {
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            return bridge.hasLightAccess(context);
        }
        return isAuthenticated(context) && UserManager.getServices(context).contains(SERVICE__LIGHT);
    }

    /**
     * @return true when the user has both the news and the replica
     */
    public static boolean hasFullAccess(Context context) {
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge != null) {
            return bridge.hasNewsAccess(context) && bridge.hasReplicaAccess(context);
        }
        return hasNewsAccess(context) && UserManager.getServices(context).contains(SERVICE__REPLICA);
    }

    // ------------------------------------------------------------------ Login

    /**
     * Logs in with e-mail and password. The outcome goes to callback.onFinished (request id 1).
     */
    public static void loginWithCredentials(Activity activity, SSOAuthentication authentication, boolean silent, ISSOLogin callback) {
        Map<String, String> body = new HashMap<>();
        body.put("email", authentication.getEmail());
        body.put("password", authentication.getPassword());
        body.put("rememberMe", String.valueOf(PreferencesManager.getPrefUserRememberMe(activity)));
        post(activity, REQUEST__LOGIN, SSOUrlBuilder.getLoginUrl(activity), body, result -> {
            if (VolleyResult.Status.SUCCESS == result.getStatus()) {
                UserManager.saveUser(activity, (JSONObject) result.get());
                EventBus.getDefault().post(new UserInfoUpdatedMessageEvent());
            }
            if (callback != null && !silent) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * Logs in with a social provider's token. When the provider's e-mail already has an account,
     * the answer carries "linkUrl" and the user is offered to link the accounts.
     */
    public static void loginWithSocial(Context context, SSOAuthentication authentication, ISSOLogin callback) {
        Map<String, String> body = new HashMap<>();
        body.put("provider", authentication.getType().name().toLowerCase());
        body.put("token", authentication.getToken() != null ? authentication.getToken() : "");
        post(context, REQUEST__LOGIN, SSOUrlBuilder.getLoginUrl(context), body, result -> {
            if (VolleyResult.Status.SUCCESS == result.getStatus()) {
                JSONObject answer = (JSONObject) result.get();
                String linkUrl = answer != null ? answer.optString("linkUrl", "") : "";
                if (!TextUtils.isEmpty(linkUrl) && answer.isNull("loginToken")) {
                    authentication.setEmail(answer.optString("email", authentication.getEmail()));
                    if (callback != null) {
                        callback.displayLinkSocialAccount(linkUrl, authentication);
                    }
                    return;
                }
                onLoginSuccess(context, authentication, answer, callback);
                return;
            }
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * Stores the logged-in user of an SSO answer and reports the login (request id 1).
     */
    public static void onLoginSuccess(Context context, SSOAuthentication authentication, JSONObject answer, ISSOLogin callback) {
        UserManager.saveUser(context, answer);
        EventBus.getDefault().post(new UserInfoUpdatedMessageEvent());
        if (callback != null) {
            VolleyResult.sendSuccess(new VolleyParams(context, Request.Method.POST, REQUEST__LOGIN, SSOUrlBuilder.getLoginUrl(context), callback), answer);
        }
    }

    /**
     * Links the social login to the existing account of the same e-mail.
     */
    public static void linkSocialAccount(Context context, String url, SSOAuthentication authentication, ISSOLogin callback) {
        Map<String, String> body = new HashMap<>();
        body.put("provider", authentication.getType().name().toLowerCase());
        body.put("email", authentication.getEmail() != null ? authentication.getEmail() : "");
        body.put("token", authentication.getToken() != null ? authentication.getToken() : "");
        post(context, REQUEST__LINK_SOCIAL_ACCOUNT, url, body, result -> {
            if (VolleyResult.Status.SUCCESS == result.getStatus()) {
                UserManager.saveUser(context, (JSONObject) result.get());
                EventBus.getDefault().post(new UserInfoUpdatedMessageEvent());
                if (callback != null) {
                    callback.displaySuccessLinked();
                }
            } else if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    // ------------------------------------------------------------------ Session

    /**
     * Ends the session: the back end is told, the user is forgotten here whatever it answers, and
     * the outcome goes to callback.onFinished (request id 2).
     */
    public static void logout(Context context, IVolleyCallback callback) {
        Map<String, String> body = new HashMap<>();
        String token = UserManager.getLoginToken(context);
        body.put("loginToken", token != null ? token : "");
        post(context, REQUEST__LOGOUT, SSOUrlBuilder.getLogoutUrl(context), body, result -> {
            UserManager.clear(context);
            EventBus.getDefault().post(new UserInfoUpdatedMessageEvent());
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * Ends all the user's sessions on every device.
     */
    public static void disconnectAllSessions(Context context, String url, String login, IVolleyCallback callback) {
        Map<String, String> body = new HashMap<>();
        body.put("login", login != null ? login : "");
        post(context, REQUEST__DISCONNECT_ALL, url, body, callback);
    }

    /**
     * Checks that the login token is still valid before going on: the app's own user manager
     * renews it (automatic login, answered by AutoLoginFinished), and the listener is called once
     * that is done, or after a while without answer. Without a logged-in user or bridge, the
     * listener is called at once.
     */
    public static void ensureValidToken(Activity activity, OnTokenValidListener listener, Bundle args) {
        IBridgeKiosk bridge = BridgeKioskFactory.getInstance();
        if (bridge == null || !isAuthenticated(activity)) {
            listener.onTokenValid(activity, args);
            return;
        }
        new TokenValidation(activity, listener, args).start(bridge);
    }

    // ------------------------------------------------------------------ Account

    /**
     * Asks the back end to send the password reset e-mail; the outcome goes to callback.onFinished
     * (request id 3).
     */
    public static void recoverPassword(Activity activity, ISSO callback, String email) {
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        post(activity, REQUEST__PASSWORD_RECOVERY, SSOUrlBuilder.getPasswordRecoveryUrl(activity), body, callback);
    }

    /**
     * Reads the user's profile and stores it.
     */
    public static void getProfile(Context context, IVolleyCallback callback) {
        get(context, REQUEST__PROFILE, SSOUrlBuilder.getReadProfileUrl(context), result -> {
            if (VolleyResult.Status.SUCCESS == result.getStatus()) {
                UserManager.saveUser(context, (JSONObject) result.get());
                EventBus.getDefault().post(new UserInfoUpdatedMessageEvent());
            }
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * Reads the services the user has access to and stores them.
     */
    public static void updateServices(Context context, Bundle args, IVolleyCallback callback) {
        get(context, REQUEST__SERVICES, SSOUrlBuilder.getServicesUrl(context), result -> {
            if (VolleyResult.Status.SUCCESS == result.getStatus()) {
                UserManager.saveUser(context, (JSONObject) result.get());
                EventBus.getDefault().post(new UserInfoUpdatedMessageEvent());
            }
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    // ------------------------------------------------------------------ Requests

    private static void post(Context context, int requestId, String url, Map<String, String> body, IVolleyCallback callback) {
        VolleyParams params = new VolleyParams(context, Request.Method.POST, requestId, url, callback);
        params.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(context));
        params.setBody(body);
        params.setParser(new JsonObjectParser());
        VolleyManager.getInstance().requestForJSON(params);
    }

    private static void get(Context context, int requestId, String url, IVolleyCallback callback) {
        VolleyParams params = new VolleyParams(context, Request.Method.GET, requestId, url, callback);
        params.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(context));
        params.setParser(new JsonObjectParser());
        VolleyManager.getInstance().requestForJSON(params);
    }

    /**
     * Keeps the answer object as it is.
     */
    private static class JsonObjectParser extends AbstractJsonParser<JSONObject, JSONObject> {

        private JSONObject mResult = new JSONObject();

        @Override
        public void parseJson(JSONObject json) {
            mResult = json != null ? json : new JSONObject();
        }

        @Override
        public void onParseError(Exception e) {
            mResult = new JSONObject();
        }

        @Override
        public JSONObject getResult() {
            return mResult;
        }
    }

    /**
     * One token check: waits for AutoLoginFinished (or the timeout) and calls the listener once.
     */
    public static class TokenValidation {

        private final Activity mActivity;
        private final OnTokenValidListener mListener;
        private final Bundle mArgs;
        private final AtomicBoolean mDone = new AtomicBoolean(false);
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        private TokenValidation(Activity activity, OnTokenValidListener listener, Bundle args) {
            mActivity = activity;
            mListener = listener;
            mArgs = args;
        }

        void start(IBridgeKiosk bridge) {
            EventBus.getDefault().register(this);
            mHandler.postDelayed(this::finish, TOKEN_VALIDATION_TIMEOUT_MS);
            bridge.autoLogin(mActivity);
        }

        @Subscribe
        public void onMessageEvent(AutoLoginFinished event) {
            mHandler.post(this::finish);
        }

        private void finish() {
            if (mDone.compareAndSet(false, true)) {
                EventBus.getDefault().unregister(this);
                mHandler.removeCallbacksAndMessages(null);
                mListener.onTokenValid(mActivity, mArgs);
            }
        }
    }
}
