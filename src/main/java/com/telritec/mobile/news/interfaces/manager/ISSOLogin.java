package com.telritec.mobile.news.interfaces.manager;

import com.telritec.mobile.common.interfaces.IVolleyCallback;
import com.telritec.mobile.news.entity.SSOAuthentication;

/**
 * A caller of the SSOManager logins: the login outcome arrives in onFinished (request id 1), and
 * the social-account linking steps through the other methods.
 */
public interface ISSOLogin extends IVolleyCallback {

    /**
     * The social account's e-mail already has an account: the user may link them.
     *
     * @param url            the URL that links the accounts
     * @param authentication the social login
     */
    void displayLinkSocialAccount(String url, SSOAuthentication authentication);

    /**
     * The social account is linked.
     */
    void displaySuccessLinked();

    /**
     * An account was created for the social login.
     */
    void displaySuccessCreated();
}
