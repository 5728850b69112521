package com.telritec.mobile.news.manager;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telritec.mobile.news.entity.SSOAuthentication;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.interfaces.manager.ISocialLoginManager;

import java.util.Arrays;
import java.util.List;

/**
 * Facebook login of the login screen: the Facebook token is handed to the screen, which logs in
 * to the SSO with it.
 */
public class FacebookManager {

    private static final String TAG = "FacebookManager";
    private static final List<String> PERMISSIONS = Arrays.asList("email", "public_profile");

    /**
     * Makes the button start a Facebook login whose token goes to the listener. The listener is
     * the login fragment, which forwards its activity results to the callback manager.
     */
    public static void configureLoginButton(Activity activity, final ISocialLoginManager listener,
                                            CallbackManager callbackManager, View button) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SSOAuthentication authentication = new SSOAuthentication();
                authentication.setType(SSOAuthentication.Type.FACEBOOK);
                authentication.setToken(loginResult.getAccessToken().getToken());
                listener.onGetSocialToken(authentication);
            }

            @Override
            public void onCancel() {
                // the user closed the Facebook dialog
            }

            @Override
            public void onError(FacebookException error) {
                ExceptionHelper.handleException(TAG, error, true);
            }
        });
        button.setOnClickListener(v -> {
            if (listener instanceof Fragment) {
                LoginManager.getInstance().logInWithReadPermissions((Fragment) listener, callbackManager, PERMISSIONS);
            }
        });
    }

    /**
     * Ends the Facebook session, so that the next Facebook login asks again.
     */
    public static void logout(Activity activity) {
        LoginManager.getInstance().logOut();
    }
}
