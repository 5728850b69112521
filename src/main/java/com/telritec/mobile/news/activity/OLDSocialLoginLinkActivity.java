/*
 * Asks the user to confirm linking a social login to the existing account that uses the same
 * email. newIntent packs the context, URL, login type and email into extras, storing the enums as
 * ordinals. getExtras unpacks them in onCreate; if any are missing it finishes and opens the main
 * news screen. The validate button sends the URL and an SSOAuthentication built from type and
 * email to SSOManager.linkSocialAccount, with this activity as the ISSOLogin listener, and either
 * success callback closes the screen. Back from a login-screen context reopens the authentication
 * activity.
 */
package com.telritec.mobile.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.SSOAuthentication;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.interfaces.manager.ISSOLogin;
import com.telritec.mobile.news.manager.SSOManager;

/**
 * Lets the user link a social login to the existing account using the same email.
 */
public class OLDSocialLoginLinkActivity extends OLDAbstractAdaptivePopupActivity implements ISSOLogin {

    public static String                      TAG                        = "OLDSocialLoginLinkActivity";

    /**
     * These keys are private, so extras must be built through newIntent.
     */
    private static final String               EXTRA__ACTIVITY_CONTEXT    = "extra.activity_context";
    private static final String               EXTRA__URL                 = "extra.url";
    private static final String               EXTRA__SOCIAL_TYPE         = "extra.social_type";
    private static final String               EXTRA__EMAIL               = "extra.email";

    public static final NavigationActivityType NAVIGATION_TYPE            = NavigationActivityType.PUSH;

    /**
     * Decides what onBackPressed does after the default back handling.
     */
    private ActivityContext mActivityContext;
    private String mUrl;
    private SSOAuthentication.Type mLoginType;
    private String mEmail;

    /**
     * Builds the activity intent
     *
     * @param context          the current {@link Context}
     * @param activityContext  the {@link ActivityContext} used to handle onBackPressed()
     * @param url              the URL used to link the social account
     * @param loginType        the {@link SSOAuthentication.Type} to login or create
     * @param email            the email of the account
     */
    public static Intent newIntent(final Context context, final ActivityContext activityContext, final String url, final SSOAuthentication.Type loginType, final String email) {
        final Intent intent = new Intent(context, OLDSocialLoginLinkActivity.class);
        // Enums travel as ordinals and are mapped back with values()[i], so reordering a constant
        // changes how existing intents are read. activityContext and loginType must be non-null
        // because name() is called on them.
        intent.putExtra(OLDSocialLoginLinkActivity.EXTRA__ACTIVITY_CONTEXT, ActivityContext.valueOf(activityContext.name()).ordinal());
        intent.putExtra(OLDSocialLoginLinkActivity.EXTRA__URL, url);
        intent.putExtra(OLDSocialLoginLinkActivity.EXTRA__SOCIAL_TYPE, SSOAuthentication.Type.valueOf(loginType.name()).ordinal());
        intent.putExtra(OLDSocialLoginLinkActivity.EXTRA__EMAIL, email);
        return intent;
    }

    public void getExtras() {
        final Bundle b = this.getIntent().getExtras();
        // The activity context key is not checked; if it is missing, getInt returns 0 and the
        // context becomes LOGIN_SCREEN.
        if (b != null && b.containsKey(OLDSocialLoginLinkActivity.EXTRA__URL) && b.containsKey(OLDSocialLoginLinkActivity.EXTRA__SOCIAL_TYPE) && b.containsKey(OLDSocialLoginLinkActivity.EXTRA__EMAIL)) {
            this.mActivityContext = ActivityContext.values()[b.getInt(OLDSocialLoginLinkActivity.EXTRA__ACTIVITY_CONTEXT)];
            this.mUrl = b.getString(OLDSocialLoginLinkActivity.EXTRA__URL);
            this.mLoginType = SSOAuthentication.Type.values()[b.getInt(OLDSocialLoginLinkActivity.EXTRA__SOCIAL_TYPE)];
            this.mEmail = b.getString(OLDSocialLoginLinkActivity.EXTRA__EMAIL);
            // An empty URL or email is rejected the same way as a missing key.
            if (TextUtils.isEmpty(this.mUrl) || this.mLoginType == null || TextUtils.isEmpty(this.mEmail)) {
                // onError only finishes and redirects; onCreate sees isFinishing and stops, so the
                // fields below are never used half-filled.
                this.onError();
            }
        } else {
            this.onError();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setMainView(R.layout.activity_social_login_link);

        // Get argument of the intent
        this.getExtras();
        // Invalid extras: the activity is already closing
        if (this.isFinishing()) {
            // Stopping here keeps mEmail and mLoginType from being dereferenced while they are
            // unset.
            return;
        }

        // Init interface
        final TextView textViewDescription = (TextView) this.getMainView().findViewById(R.id.textView);
        // The HTML string is filled with the app group name twice, the email, and the login type's
        // displayed name.
        textViewDescription.setText(APIUpgradeHelper.fromHtml(this.getString(R.string.socialLoginLinkActivity_text, this.getString(R.string.app_group),
                this.mEmail, this.mLoginType.displayedName, this.getString(R.string.app_group))));

        // Init AuthenticationRequest
        final SSOAuthentication ssoAuthentication = new SSOAuthentication();
        // Built once and reused on every tap of the button.
        ssoAuthentication.setType(this.mLoginType);
        ssoAuthentication.setEmail(this.mEmail);

        // User touches validate button
        this.getMainView().findViewById(R.id.button).setOnClickListener((view) -> {
            // Results come back through displaySuccessLinked, displaySuccessCreated or
            // displayLinkSocialAccount on this activity.
            SSOManager.linkSocialAccount(view.getContext(), this.mUrl, ssoAuthentication, this);
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the login screen is opened afterwards, only for
        // LOGIN_SCREEN. For REGISTER_WALL, back does nothing more.
        super.onBackPressed();
        // If the current context is the LOGIN_SCREEN
        if (ActivityContext.LOGIN_SCREEN == this.mActivityContext) {
            // We display the login screen
            Intent intent = new Intent(OLDSocialLoginLinkActivity.this, OLDAuthenticationActivity.class);
            // The authentication activity is opened in its MENU context, passed as an ordinal.
            intent.putExtra("extra.authentication_context", OLDAuthenticationActivity.AuthenticationContext.valueOf(OLDAuthenticationActivity.AuthenticationContext.MENU.name()).ordinal());
            this.startActivity(intent, NavigationActivityType.PUSH);
        }
    }

    @Override
    public void displayLinkSocialAccount(final String token, final SSOAuthentication authentication) {
    }

    @Override
    public void displaySuccessLinked() {
        // Linking and account creation both end by closing this screen.
        this.finish();
    }

    @Override
    public void displaySuccessCreated() {
        this.finish();
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        // A smartphone pushes this screen; larger devices present it as a popup.
        if (this.isSmartphone()) {
            return NavigationActivityType.PUSH;
        }
        return NavigationActivityType.PRESENT;
    }

    @Override
    public ActivityTheme getActivityTheme() {
        return ActivityTheme.DEFAULT;
    }

    @Override
    public int getSmartphoneLayoutResId() {
        // Same layout that onCreate passes to setMainView.
        return R.layout.activity_social_login_link;
    }

    @Override
    public int getPopupLayoutResId() {
        return R.layout.include_popup_social_login_link;
    }

    @Override
    public int getActivityTitleResId() {
        return 0;
    }

    @Override
    public int getBackgroundColorResId() {
        return R.color.screen__bgColor;
    }

    @Override
    public boolean hasPopupDefaultPadding() {
        return false;
    }

    @Override
    public boolean hasPopupContentScrollView() {
        return true;
    }

    private void onError() {
        this.finish();
        // finish is called first, and the main news screen is then opened from the same activity.
        AppHelper.displayMainNewsActivity(this.getActivity());
    }

    // NESTED CLASSES --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public enum ActivityContext {
        /**
         * Back from this context reopens the authentication screen.
         */
        LOGIN_SCREEN,
        /**
         * Back from this context only does the default handling.
         */
        REGISTER_WALL
    }

    // CALLBACKS --------------------------------------------------------------------------
    @Override
    public void onFinished(VolleyResult result) {

    }
}
