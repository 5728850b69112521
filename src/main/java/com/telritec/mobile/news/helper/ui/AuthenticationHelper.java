/*
 * Runs the single sign-on login flow for a screen. Either start method sends the request through
 * SSOManager and drives a progress indicator through the IAuthenticationHelper. onLoginCallback
 * then handles the VolleyResult. On success it tracks analytics, hides the keyboard and forces a
 * cache refresh. On failure it maps the status and HTTP code to an error message, a Facebook
 * logout or a limited-connection dialog. The email from the last credential login is kept in a
 * static field so the later 429 branch can put it in that dialog.
 */
package com.telritec.mobile.news.helper.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.common.util.KeyboardUtils;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractAdaptivePopupActivity;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.entity.SSOAuthentication;
import com.telritec.mobile.news.factory.builder.AnalyticsFactory;
import com.telritec.mobile.news.fragment.LimitedConnectionMainFragment;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.interfaces.IAuthenticationHelper;
import com.telritec.mobile.news.interfaces.manager.ISSOLogin;
import com.telritec.mobile.news.manager.FacebookManager;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.replica.ReplicaManager;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Authentication helper
 */
public class AuthenticationHelper {

    public static String TAG = AuthenticationHelper.class.getSimpleName();
    /**
     * Shared by every call and set only by startLoginWithCredentials, so after a social login it
     * still holds the previous credential email, or null if there was none.
     */
    private static String mEmail;

    //-- Login

    public static void startLoginWithCredentials(Activity activity, ISSOLogin callback, IAuthenticationHelper authenticationHelper, SSOAuthentication SSOAuthentication) {
        // Stored before the network check, so an offline attempt still replaces the email used by
        // a later 429 dialog; getEmail and getPassword must not be null because length is called
        // on them.
        mEmail = SSOAuthentication.getEmail();
        // Check network state
        if (!AppHelper.isNetworkConnection(activity)) {
            showUserNetworkError(activity);
            return;
        }
        // If either field is empty, nothing is sent, no progress is shown and no message is given.
        if (mEmail.length() > 0 && SSOAuthentication.getPassword().length() > 0) {
            SSOManager.loginWithCredentials(activity, SSOAuthentication, false, callback);
            // Update UI
            authenticationHelper.showProgress(R.string.progressBar__authentication__login);
        }
    }

    /**
     * Progress is shown and then hidden as soon as the SSOManager call returns. When Graph data is
     * already in hand, it goes straight to onLoginSuccess instead of starting a social login.
     */
    public static void startLoginWithSocialAccount(Context context, ISSOLogin callback, IAuthenticationHelper authenticationHelper, SSOAuthentication SSOAuthentication, JSONObject jsonGraph) {
        // Update UI
        authenticationHelper.showProgress(R.string.progressBar__authentication__login);
        if (jsonGraph == null) {
            SSOManager.loginWithSocial(context, SSOAuthentication, callback);
        } else {
            SSOManager.onLoginSuccess(context, SSOAuthentication, jsonGraph, callback);
        }
        // Update UI
        authenticationHelper.hideProgress();
    }

    /**
     * Progress is hidden first, whatever the status, so a caller showing progress for a pending
     * request must route every outcome here.
     */
    public static void onLoginCallback(Activity activity, IAuthenticationHelper authenticationHelper, VolleyResult result, FragmentManager fragmentManager) {
        // Update UI
        authenticationHelper.hideProgress();
        switch (result.getStatus()) {
            case SUCCESS:
                /** TRACK **/
                AnalyticsFactory.getInstance().trackFirebaseEvent(activity, activity.getString(R.string.analytics__sso__event__loginSuccess), null);

                /** Sends Firebase user properties. */
                AnalyticsFactory.getInstance().updateUserProperties(activity);

                // Hide keyboard
                if (activity instanceof OLDAbstractAdaptivePopupActivity) {
                    ((OLDAbstractAdaptivePopupActivity) activity).hideKeyboard();
                } else {
                    // Used for activities that are not popup activities, which have their own
                    // hideKeyboard.
                    KeyboardUtils.hideKeyboard(activity);
                }
                // Force Refresh cache
                ReplicaManager.setForceRefreshCache();
                // Login is successful
                authenticationHelper.onLoginSuccess();
                break;
            case WEBSERVICE_ERROR:
                switch (result.getHTTPRequestCode()) {
                    // 400 and 401 fall through to the same credentials message.
                    case 400: // Invalid credentials
                    case 401: // Invalid token
                        showUserError(activity, R.string.message__authentication__credentials_error);
                        break;
                    case 403: // Invalid Email
                        // Message Facebook Error
                        showUserError(activity, R.string.message__authentication__facebook__emailNotFound);
                        // The Facebook session is closed after a 403 or 404, so the next attempt
                        // starts a new Facebook login.
                        FacebookManager.logout(activity);
                        break;
                    case 404: // Invalid token
                        showUserError(activity, R.string.message__authentication__facebook__invalidToken);
                        FacebookManager.logout(activity);
                        break;
                    case 429: // Too many connections
                        try {
                            // A non-JSONObject error gives a ClassCastException, and getString
                            // throws if either key is absent; both are caught below and no dialog
                            // appears.
                            JSONObject body = (JSONObject) result.getError();
                            if (body != null) {

                                // Get custom message from backend
                                String tooManyConnexionMessage = body.getString("textTooManyConnexion");
                                String sendEmailUrl = body.getString("urlSendEmail");

                                // Uses OR, so the dialog shows if any one of the message, URL or
                                // email is non-empty; for example, an empty message and URL with a
                                // stored email still log out and open it.
                                if (!StringUtils.isEmpty(tooManyConnexionMessage) || !StringUtils.isEmpty(sendEmailUrl) || !StringUtils.isEmpty(mEmail)) {
                                    // Logout the user
                                    SSOManager.logout(activity, null);

                                    // Show dialog
                                    LimitedConnectionMainFragment fragment = LimitedConnectionMainFragment.newInstance();
                                    // The dialog receives the login email, the send-email URL and
                                    // the message under these argument keys.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("extra.login", mEmail);
                                    bundle.putString("extra.url_mail", sendEmailUrl);
                                    bundle.putString("extra.message", tooManyConnexionMessage);
                                    fragment.setArguments(bundle);
                                    fragment.show(fragmentManager, TAG);

                                }

                            }
                        } catch (Exception e) {
                            // Reached when the 429 body cannot be read as expected; the user then
                            // sees no dialog and no message.
                            ExceptionHelper.handleException(TAG, e, true);
                        }
                        break;
                    default:
                        showUserUnknownError(activity);
                        break;
                }
                break;
            case NETWORK_ERROR:
            // UNKNOWN_ERROR shares the network message, not the unknown-error one.
            case UNKNOWN_ERROR:
                showUserNetworkError(activity);
                break;
            default:
                showUserUnknownError(activity);
                break;
        }
    }

    //-- UI

    /**
     * Shows an error message to user
     *
     * @param resId String resource id
     */
    private static void showUserError(Activity activity, int resId) {
        // For any other activity type the error is dropped without a message.
        if (activity instanceof OLDAbstractBaseActivity) {
            ((OLDAbstractBaseActivity) activity).showUserError(resId);
        }
    }

    /**
     * Shows a specific network error message to user
     */
    private static void showUserNetworkError(Activity activity) {
        if (activity instanceof OLDAbstractBaseActivity) {
            ((OLDAbstractBaseActivity) activity).showUserNetworkError();
        }
    }

    /**
     * Shows an unknown error message to user
     */
    private static void showUserUnknownError(Activity activity) {
        if (activity instanceof OLDAbstractBaseActivity) {
            ((OLDAbstractBaseActivity) activity).showUserUnknownError();
        }
    }

}
