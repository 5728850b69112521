package com.telritec.mobile.news.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDPassmediaActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.SSOAuthentication;
import com.telritec.mobile.news.interfaces.manager.ISSOLogin;
import com.telritec.mobile.news.interfaces.manager.ISocialLoginManager;

import be.misafen.library.core.network.Backend;

/**
 * Passmedia login: its web sign-in runs in OLDPassmediaActivity, whose redirect carries an
 * authorization code that the SSO turns into a session.
 */
public class PassmediaManager {

    private static final String UNIT_ID = "examplenews_mobile_prod";

    /**
     * Makes the button open the Passmedia sign-in screen.
     */
    public static void configureLoginButton(final Activity activity, ISocialLoginManager listener, View button) {
        button.setOnClickListener(v -> {
            Intent intent = new Intent(activity, OLDPassmediaActivity.class);
            if (activity instanceof OLDAbstractBaseActivity) {
                ((OLDAbstractBaseActivity) activity).startActivity(intent, OLDPassmediaActivity.NAVIGATION_TYPE);
            } else {
                activity.startActivity(intent);
            }
        });
    }

    /**
     * @return the Passmedia sign-in page of the SSO, which redirects to
     * "/social/passmedia/app?unitId=...&amp;code=..." once the user is signed in
     */
    public static String configureUrl(Activity activity) {
        return Backend.url(String.format("%s/social/passmedia?unitId=%s",
                AppConfigurator.getServicesSSOLoginManagerUrl(activity), UNIT_ID));
    }

    /**
     * Logs in with the code of the redirect URL, then closes the sign-in screen.
     */
    public static void getUserInfo(final Activity activity, String redirectUrl) {
        String code = Uri.parse(redirectUrl).getQueryParameter("code");
        SSOAuthentication authentication = new SSOAuthentication();
        authentication.setType(SSOAuthentication.Type.PASSMEDIA);
        authentication.setToken(code);
        SSOManager.loginWithSocial(activity, authentication, new ISSOLogin() {
            @Override
            public void onFinished(VolleyResult result) {
                if (VolleyResult.Status.SUCCESS != result.getStatus() && activity instanceof OLDAbstractBaseActivity) {
                    ((OLDAbstractBaseActivity) activity).showUserUnknownError();
                }
                activity.finish();
            }

            @Override
            public void displayLinkSocialAccount(String url, SSOAuthentication socialAuthentication) {
                activity.finish();
            }

            @Override
            public void displaySuccessLinked() {
                activity.finish();
            }

            @Override
            public void displaySuccessCreated() {
                activity.finish();
            }
        });
    }
}
