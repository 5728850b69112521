package com.telritec.mobile.news.interfaces.manager;

import com.telritec.mobile.news.entity.SSOAuthentication;

import org.json.JSONObject;

/**
 * Told the result of a social sign-in (Facebook, Google, Passmedia).
 */
public interface ISocialLoginManager {

    /**
     * The provider gave a token.
     */
    void onGetSocialToken(SSOAuthentication socialAuthentication);

    /**
     * The provider gave the user's login data directly.
     */
    void onGetSocialLogin(SSOAuthentication.Type type, JSONObject socialLogin);
}
