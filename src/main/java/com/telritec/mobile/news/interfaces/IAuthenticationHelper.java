package com.telritec.mobile.news.interfaces;

/**
 * The login screen as the AuthenticationHelper drives it.
 */
public interface IAuthenticationHelper {

    /**
     * The user is logged in.
     */
    void onLoginSuccess();

    /**
     * Shows a progress indicator with this message.
     */
    void showProgress(int messageResId);

    void hideProgress();
}
