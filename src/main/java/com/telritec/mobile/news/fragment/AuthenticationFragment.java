/*
 * Shows a login form or a signed-in account panel inside a ViewFlipper, picking the panel from
 * SSOManager.isAuthenticated each time the fragment resumes. Login by credentials, Google,
 * Facebook or Passmedia all goes through AuthenticationHelper, with this fragment as the callback
 * target. Volley results come back through onFinished. After a successful login, onLoginSuccess
 * uses the access rights to finish the activity, hand off to NavigationFactory, or start a PCG
 * offer check that answers in onOfferVerified. onCreate reads the arguments, onCreateView binds
 * the views before configureView runs, and the EventBus subscription lasts from onCreateView to
 * onDestroyView.
 */
package com.telritec.mobile.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.common.util.KeyboardUtils;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAuthenticationActivity;
import com.telritec.mobile.news.activity.OLDCharlieActivity;
import com.telritec.mobile.news.activity.OLDPasswordRecoveryActivity;
import com.telritec.mobile.news.activity.OLDRegistrationActivity;
import com.telritec.mobile.news.activity.OLDSocialLoginLinkActivity;
import com.telritec.mobile.news.activity.OLDWebViewActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.SSOAuthentication;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.eventbus.UserInfoUpdatedMessageEvent;
import com.telritec.mobile.news.factory.builder.NavigationFactory;
import com.telritec.mobile.news.helper.communication.IntentHelper;
import com.telritec.mobile.news.helper.ui.AuthenticationHelper;
import com.telritec.mobile.news.helper.ui.FirebaseRemoteConfigHelper;
import com.telritec.mobile.news.helper.ui.TextHelper;
import com.telritec.mobile.news.interfaces.IAuthenticationHelper;
import com.telritec.mobile.news.interfaces.manager.IPCGManager;
import com.telritec.mobile.news.interfaces.manager.ISSOLogin;
import com.telritec.mobile.news.interfaces.manager.ISocialLoginManager;
import com.telritec.mobile.news.listener.OnRememberMeCheckedChangeListener;
import com.telritec.mobile.news.manager.FacebookManager;
import com.telritec.mobile.news.manager.GoogleSignInManager;
import com.telritec.mobile.news.manager.PCGManager;
import com.telritec.mobile.news.manager.PassmediaManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.UserManager;
import com.facebook.CallbackManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * {@link Fragment} that displays Authentication.
 */
public class AuthenticationFragment extends AbstractBaseFragment implements ISSOLogin, ISocialLoginManager, IPCGManager, IAuthenticationHelper {

    /**
     * ARGS.
     */
    private static final String ARG__AUTHENTICATION_CONTEXT = "arg.authentication_context";
    private static final String ARG__NEWSPAPER = "arg.newspaper";
    /**
     * Written only when non-null, so onCreate can tell "not given" (field stays null and the SSO
     * state decides) apart from an explicit true or false.
     */
    private static final String ARG__FORCE_HAS_RIGHT_ACCESS = "arg.force_has_right_access";

    /**
     * Child indexes passed to mViewFlipper.setDisplayedChild, so they must follow the order of the
     * flipper's children in fragment_authentication.
     */
    private static final int VIEW_FLIPPER__LOGIN = 0;
    private static final int VIEW_FLIPPER__LOGOUT = 1;

    public static String TAG = "AuthenticationFragment";

    /**
     * Private Members
     */
    private OLDAuthenticationActivity.AuthenticationContext mAuthenticationContext = OLDAuthenticationActivity.AuthenticationContext.MENU;
    /**
     * Tri-state override read by hasRightAccess. Null means ask SSOManager; true or false wins
     * over the SSO rights. onLoginSuccess resets it to null.
     */
    private Boolean mForceHasRightAccess = null;
    /**
     * Created only in configureFacebookLogin when Facebook login is enabled; otherwise it stays
     * null and onActivityResult skips it.
     */
    private CallbackManager mFacebookCallbackManager;

    private View mMainView;
    private ViewFlipper mViewFlipper;
    private View mViewOffers;
    private LinearLayout mViewInAppItems;
    private EditText mEditTextLogin;
    private EditText mEditTextPassword;
    private TextView mTextViewUsername;
    private TextView mTextViewAccessDenied;
    private ViewGroup mContainerAdvertisingSponsor;

    private SwitchCompat mSwitchCompatRememberMe;
    private Button mButtonLogin;
    private Button mButtonMarketing;
    private Button mButtonLogout;
    private Button mButtonManageProfile;
    private View mButtonRegistration;
    private TextView mTextViewPasswordRecovery;
    private View mTextViewCharlie;
    private View mViewSubscriberPaperRegistration;
    private ImageView mImageViewLogoutAccount;

    public static AuthenticationFragment newInstance(OLDAuthenticationActivity.AuthenticationContext authenticationContext) {
        return AuthenticationFragment.newInstance(authenticationContext, null, null);
    }

    public static AuthenticationFragment newInstance(OLDAuthenticationActivity.AuthenticationContext authenticationContext, REPNewspaper newspaper) {
        return AuthenticationFragment.newInstance(authenticationContext, newspaper, null);
    }

    /**
     * The context is stored as its enum ordinal and decoded in onCreate with values()[i], so both
     * sides rely on the enum's declaration order. For example, ordinal 0 always decodes to the
     * first declared constant. Null newspaper or override values leave their keys out of the
     * bundle.
     */
    public static AuthenticationFragment newInstance(OLDAuthenticationActivity.AuthenticationContext authenticationContext, REPNewspaper newspaper, Boolean forceHasRightAccess) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG__AUTHENTICATION_CONTEXT, OLDAuthenticationActivity.AuthenticationContext.valueOf(authenticationContext.name()).ordinal());

        if (newspaper != null) {
            bundle.putParcelable(ARG__NEWSPAPER, newspaper);
        }
        if (forceHasRightAccess != null) {
            bundle.putBoolean(ARG__FORCE_HAS_RIGHT_ACCESS, forceHasRightAccess);
        }

        AuthenticationFragment fragment = new AuthenticationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reconfigures an instance that already exists instead of building a new one. configureView
     * dereferences the bound views, so this must only be called after onCreateView has run.
     */
    public void fakeNewInstance(OLDAuthenticationActivity.AuthenticationContext authenticationContext, REPNewspaper newspaper, Boolean forceHasRightAccess) {
        mForceHasRightAccess = forceHasRightAccess;
        mAuthenticationContext = authenticationContext;
        configureView();
    }

    /**
     * Life Cycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys missing from the bundle keep the field defaults: the MENU context and a null access
        // override.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG__AUTHENTICATION_CONTEXT)) {
                mAuthenticationContext = OLDAuthenticationActivity.AuthenticationContext.values()[getArguments().getInt(ARG__AUTHENTICATION_CONTEXT)];
            }
            if (getArguments().containsKey(ARG__FORCE_HAS_RIGHT_ACCESS)) {
                mForceHasRightAccess = getArguments().getBoolean(ARG__FORCE_HAS_RIGHT_ACCESS);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMainView = APIUpgradeHelper.inflate(inflater, R.layout.fragment_authentication, container);

        mViewFlipper = (ViewFlipper) mMainView.findViewById(R.id.viewFlipper);
        mViewOffers = mMainView.findViewById(R.id.view_offers);

        // View Login
        mEditTextLogin = (EditText) mMainView.findViewById(R.id.editText_email);
        mEditTextPassword = (EditText) mMainView.findViewById(R.id.editText_password);

        // View Logout
        mTextViewUsername = (TextView) mMainView.findViewById(R.id.textView_username);

        // View AccessRight
        mTextViewAccessDenied = (TextView) mMainView.findViewById(R.id.textView_cannotReadArticle);

        // Advertising sponsor
        mContainerAdvertisingSponsor = (ViewGroup) mMainView.findViewById(R.id.container_advertising);

        // MDC components (switch compat remember me and button login)
        mSwitchCompatRememberMe = (SwitchCompat) mMainView.findViewById(R.id.switchCompat);

        mButtonLogin = (Button) mMainView.findViewById(R.id.button_login);
        mButtonMarketing = (Button) mMainView.findViewById(R.id.button_marketing);

        mButtonLogout = (Button) mMainView.findViewById(R.id.button_logout);
        mButtonManageProfile = (Button) mMainView.findViewById(R.id.button_manage_profile);

        mButtonRegistration = mMainView.findViewById(R.id.button_registration);
        mTextViewPasswordRecovery = (TextView) mMainView.findViewById(R.id.textView_password_recovery);
        mTextViewCharlie = mMainView.findViewById(R.id.textView_charlie);

        mViewInAppItems = (LinearLayout) mMainView.findViewById(R.id.view_inApps);
        mViewSubscriberPaperRegistration = mMainView.findViewById(R.id.view_subscriberPaperRegistration);
        mImageViewLogoutAccount = (ImageView) mMainView.findViewById(R.id.imageView_account);

        // configureView and the three social setups dereference the views found above, so they
        // must come after every findViewById.
        configureView();
        configureGoogleSignIn();
        configureFacebookLogin();
        configurationPassMediaLogin();

        displayContentView();

        // Paired with the unregister in onDestroyView, so each created view registers once;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        return mMainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the panel follows login state changed by other screens, such as
        // returning from registration or account linking.
        refreshView();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The callback manager only exists when Facebook login is enabled
        if (mFacebookCallbackManager != null) {
            // Passes the result on so the Facebook SDK can complete a login started from the
            // Facebook button.
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Callbacks
     */

    @Override
    public void onFinished(VolleyResult volleyResult) {
        // 1: login request, 2: logout request
        if (SSOManager.REQUEST__LOGIN == volleyResult.getRequestId()) {
            // The network response can arrive after the fragment has left its activity, so the
            // login result is only handled while an activity is present.
            if (getActivity() != null) {
                // AuthenticationHelper interprets the login response, using this fragment both as
                // the SSO callback and as the progress/link-account display.
                AuthenticationHelper.onLoginCallback(getActivity(), this, volleyResult, getActivity().getSupportFragmentManager());
            }
        } else if (SSOManager.REQUEST__LOGOUT == volleyResult.getRequestId()) {
            // Dismisses the dialog opened by the logout click before the activity check, so it is
            // hidden even when the fragment is detached.
            hideProgressDialog();
            if (getActivity() != null) {
                // onLogout returns false when NavigationFactory did not navigate away; only then
                // does the fragment switch itself back to the login panel.
                if (!NavigationFactory.getInstance().onLogout(getActivity(), mAuthenticationContext)) {
                    displayLoginView();
                }
            }
        }
    }

    @Override
    public void displayLinkSocialAccount(String email, SSOAuthentication socialAuthentication) {
        // Both the typed account email and the email from the social provider are sent, so the
        // link screen can join the two identities.
        startActivity(
                OLDSocialLoginLinkActivity.newIntent(getActivity(), OLDSocialLoginLinkActivity.ActivityContext.LOGIN_SCREEN, email, socialAuthentication.getType(), socialAuthentication.getEmail()),
                OLDSocialLoginLinkActivity.NAVIGATION_TYPE);
    }

    @Override
    public void displaySuccessLinked() {
    }

    @Override
    public void displaySuccessCreated() {
    }

    @Override
    public void onGetSocialToken(SSOAuthentication socialAuthentication) {
        // The token path already carries a full SSOAuthentication, so no raw social JSON is
        // passed.
        AuthenticationHelper.startLoginWithSocialAccount(getActivity(), this, this, socialAuthentication, null);
    }

    @Override
    public void onGetSocialLogin(SSOAuthentication.Type type, JSONObject socialLogin) {
        // The login-data path only knows the provider type; the raw JSON profile travels alongside
        // for AuthenticationHelper to use.
        SSOAuthentication socialAuthentication = new SSOAuthentication();
        socialAuthentication.setType(type);
        AuthenticationHelper.startLoginWithSocialAccount(getActivity(), this, this, socialAuthentication, socialLogin);
    }

    @Override
    public void onOfferRequested(boolean requested) {
        // Nothing to do.
    }

    @Override
    public void onOfferVerified(boolean verified) {
        // Closes the dialog opened before verifyOffer in onLoginSuccess, then lets
        // NavigationFactory act on the verification result.
        hideProgressDialog();
        NavigationFactory.getInstance().onPCGOfferVerified(getActivity(), verified);
    }

    /**
     * {@link ISSOLogin} interface
     */
    @Override
    public void onLoginSuccess() {
        // Drops any forced access value so the checks below, and later paywall updates, use the
        // live SSO rights.
        mForceHasRightAccess = null;
        // In the KIOSK context with access, the activity is finished. finish() does not return
        // early, so the news-access branch below still runs.
        if (hasRightAccess() && getActivity() != null && OLDAuthenticationActivity.AuthenticationContext.KIOSK == mAuthenticationContext) {
            getActivity().finish();
        }
        if (SSOManager.hasNewsAccess(getActivity())) {
            // onLogin returns false when no navigation took place; the fragment then shows the
            // signed-in panel itself.
            if (!NavigationFactory.getInstance().onLogin(getActivity(), mAuthenticationContext)) {
                displayLogoutView();
            }
        } else {
            // if PCG offer and not used yet
            if (PCGManager.getInstance().hasPCG(getActivity()) && !SSOManager.hasNewsAccess(getActivity())) {
                // Offer verification is asynchronous; the dialog stays up until onOfferVerified.
                showProgressDialog(R.string.progressBar__pcg__offerVerify);
                PCGManager.getInstance().verifyOffer(getActivity(), this);

            }
            // if not PCG offer
            else {
                if (getActivity() != null) {
                    // A user with no news access and no PCG offer just leaves the authentication
                    // screen.
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void showProgress(int messageResId) {
        showProgressDialog(messageResId);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * Private Methods
     */
    private void configureView() {
        // Resets the remember-me preference to true on every configuration, before the switch
        // listener is attached.
        PreferencesManager.setPrefUserRememberMe(getActivity(), true);
        if (mSwitchCompatRememberMe != null) {
            mSwitchCompatRememberMe.setOnCheckedChangeListener(new OnRememberMeCheckedChangeListener(getActivity(), mSwitchCompatRememberMe));
        }

        // forget password
        mTextViewPasswordRecovery.setOnClickListener(new OnPasswordRecoveryClickListener());

        // click on registration button
        mButtonRegistration.setOnClickListener(new OnRegistrationClickListener());

        // click for new Subscriber Paper Registration
        if (!AppConfigurator.getServicesAccountSubscriberPaperRegistrationUrl(getActivity()).equals("0")) {
            mViewSubscriberPaperRegistration.setVisibility(View.VISIBLE);
            mViewSubscriberPaperRegistration.setOnClickListener(new OnSubscriberPaperRegistrationCLickListener());
        }

        // click for login with Charlie
        if (AppConfigurator.isServicesAccountCharlieEnabled(getActivity())) {
            // Charlie needs both the app configuration flag and the remote-config flag checked
            // inside charlie().
            charlie();
        }

        // click on login button
        mButtonLogin.setOnClickListener(new OnLoginClickListener());

        // click on logout button
        mButtonLogout.setOnClickListener(new OnLogoutClickListener());

        // click on marketing  button
        if (mButtonMarketing != null) {
            mButtonMarketing.setOnClickListener(new OnMarketingClickListener());
        }

        // view loggedin
        mButtonManageProfile.setOnClickListener(new OnManagerAccountClickListener());

        int iconColor = R.color.sso_logout__bgColor__icon;
        // Tints the account icon on the signed-in panel with the logout icon colour.
        tintImageView(mImageViewLogoutAccount, R.drawable.ic_account, iconColor);

        updatePaywallText();
    }


    private void configureGoogleSignIn() {
        // google : toggle visibility
        View googleButton = mMainView.findViewById(R.id.button_google);
        if (AppConfigurator.isGeneralAccountGoogleSignInEnabled(getActivity())) {
            // When the feature is enabled, the button is assumed to be in the layout; only the
            // disabled path checks for null.
            googleButton.setVisibility(View.VISIBLE);
            GoogleSignInManager.configureGoogleSignInButton(getActivity(), this, googleButton);
        } else if (googleButton != null) {
            googleButton.setVisibility(View.GONE);
        }
    }

    private void configureFacebookLogin() {
        // facebook : toggle visibility
        View facebookButton = mMainView.findViewById(R.id.button_facebook);
        if (AppConfigurator.isGeneralAccountFacebookLoginEnabled(getActivity())) {
            facebookButton.setVisibility(View.VISIBLE);
            // The callback manager is created here, before the button is configured, because
            // FacebookManager needs it and onActivityResult later forwards results to it.
            mFacebookCallbackManager = CallbackManager.Factory.create();
            FacebookManager.configureLoginButton(getActivity(), this, mFacebookCallbackManager, facebookButton);
        } else if (facebookButton != null) {
            facebookButton.setVisibility(View.GONE);
        }
    }

    private void configurationPassMediaLogin() {
        // passmedia : toggle visibility
        View passmediaButton = mMainView.findViewById(R.id.button_passmedia);
        if (AppConfigurator.isGeneralAccountPassMediaLoginEnabled(getActivity())) {
            passmediaButton.setVisibility(View.VISIBLE);
            PassmediaManager.configureLoginButton(getActivity(), this, passmediaButton);
        } else if (passmediaButton != null) {
            passmediaButton.setVisibility(View.GONE);
        }
    }

    /**
     * Public so the host can refresh the panel; it is also called from onResume.
     */
    public void refreshView() {
        if (SSOManager.isAuthenticated(getActivity())) {
            displayLogoutView();
        } else {
            displayLoginView();
        }
    }

    private boolean hasRightAccess() {
        // The override wins. For example, a forced false shows the access-denied text for a
        // signed-in user without light access, even if SSOManager reports full access.
        if (mForceHasRightAccess != null) {
            return mForceHasRightAccess;
        }
        return SSOManager.hasFullAccess(getActivity());
    }

    private void charlie() {
        // Remote-config gate; when it is off, the Charlie entry keeps its layout visibility and
        // gets no click listener.
        if (FirebaseRemoteConfigHelper.getCharlieRemoteConfig()) {
            mTextViewCharlie.setVisibility(View.VISIBLE);
            mTextViewCharlie.setOnClickListener(v -> {
                // Smartphones push the Charlie screen; other devices present it.
                startActivity(new Intent(getActivity(), OLDCharlieActivity.class), isSmartphone() ? NavigationActivityType.PUSH : NavigationActivityType.PRESENT);
            });
        }
    }

    private void displayLoginView() {
        // The steps run in order: flip to the login child, refresh the paywall text and offers,
        // show the content, then focus the email field so the keyboard targets it.
        displayLoadingView();
        mViewFlipper.setDisplayedChild(VIEW_FLIPPER__LOGIN);

        // Update paywall text
        updatePaywallText();

        // display offers
        displayOffers();
        displayContentView();

        // Display advertising sponsor
        displayAdvertisingSponsor();

        // Request focus
        mEditTextLogin.requestFocus();
    }

    private void displayLogoutView() {
        displayLoadingView();
        mViewFlipper.setDisplayedChild(VIEW_FLIPPER__LOGOUT);
        // The signed-in panel has no input fields, so the keyboard left open from the login form
        // is closed.
        KeyboardUtils.hideKeyboard(getActivity());

        // Update paywall text
        updatePaywallText();

        // display offers
        displayOffers();

        // The display name is set after the offer and paywall updates and before the content view
        // is shown.
        mTextViewUsername.setText(UserManager.getDisplayedUserName(getActivity()));
        displayContentView();
    }

    private void displayOffers() {
        // Offers are hidden first and shown again only in one case. For example, a signed-in user
        // with neither news nor light access sees them; a user who is not signed in never does.
        mViewOffers.setVisibility(View.GONE);
        if (SSOManager.isAuthenticated(getActivity())) {
            if (SSOManager.hasNewsAccess(getActivity()) || SSOManager.hasLightAccess(getActivity())) {
                // nothing to do
            } else {
                // neither news nor light access
                displayInApp();
                mViewOffers.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updatePaywallText() {
        // Returns only when the fragment is neither added nor detached. Every other state
        // continues and calls getString below.
        if (!isAdded() && !isDetached()) {
            return;
        }
        // Update paywall text
        boolean displayAccessDenied = SSOManager.isAuthenticated(getActivity()) && !hasRightAccess() && !SSOManager.hasLightAccess(getActivity());
        // Visible only when the user is signed in, lacks right access and lacks light access. When
        // hidden, the text is still reset to the generic error string.
        mTextViewAccessDenied.setVisibility(displayAccessDenied ? View.VISIBLE : View.GONE);
        if (displayAccessDenied) {
            // TextHelper fills the group-name wording into the no-access message.
            TextHelper.setGroupNameDu(getActivity(), mTextViewAccessDenied, R.string.authenticationFragment_text_accessDenied_noAccess, null);
        } else {
            mTextViewAccessDenied.setText(getString(R.string.authenticationFragment_text_accessDenied_error));
        }
    }

    private void displayAdvertisingSponsor() {
    }

    private void displayInApp() {
    }

    @Subscribe
    public void onMessageEvent(UserInfoUpdatedMessageEvent event) {
    }

    /**
     * Inner & Anonymous Classes
     */

    private class OnPasswordRecoveryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A configuration flag picks the native recovery screen or a webview opened on the
            // configured recovery URL.
            if (AppConfigurator.isGeneralAccountNativePasswordRecoveryEnabled(getActivity())) {
                startActivity(new Intent(getActivity(), OLDPasswordRecoveryActivity.class), OLDPasswordRecoveryActivity.NAVIGATION_TYPE);
            } else {
                // Launch webview
                Intent intent = new Intent(getContext(), OLDWebViewActivity.class);
                Bundle bundle = new Bundle();
                // The webview activity receives its target URL under the "extra.url" key.
                bundle.putString("extra.url", AppConfigurator.getServicesAccountPasswordRecoveryWebviewUrl(getActivity()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    }

    private class OnSubscriberPaperRegistrationCLickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Launch webview
            Intent intent = new Intent(getContext(), OLDWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra.url", AppConfigurator.getServicesAccountSubscriberPaperRegistrationUrl(getActivity()));
            // The navigation type is sent as an enum ordinal, in the same style as the fragment
            // arguments.
            bundle.putInt("extra.navigation_activity_type", NavigationActivityType.PRESENT.ordinal());
            intent.putExtras(bundle);
            startActivity(intent, NavigationActivityType.PUSH);
        }
    }

    private class OnRegistrationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getContext(), OLDRegistrationActivity.class), OLDRegistrationActivity.NAVIGATION_TYPE);
        }
    }

    private class OnMarketingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    private class OnManagerAccountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Opening the account-management screen is left to IntentHelper.
            IntentHelper.displayManageAccount(getActivity());
        }
    }

    private class OnLoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SSOAuthentication authentication = new SSOAuthentication();
            // The raw field text is sent unchanged; any trimming or validation is up to
            // AuthenticationHelper.
            authentication.setEmail(mEditTextLogin.getText().toString());
            authentication.setPassword(mEditTextPassword.getText().toString());
            // The fragment is both the SSO callback and the progress display; the response returns
            // through onFinished with REQUEST__LOGIN.
            AuthenticationHelper.startLoginWithCredentials(getActivity(), AuthenticationFragment.this, AuthenticationFragment.this, authentication);

            // The analytics event records that login started, not that it succeeded.
            trackFirebaseEvent(R.string.analytics__sso__event__loginStart, null);
        }
    }

    private class OnLogoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The dialog stays up until onFinished receives the REQUEST__LOGOUT result.
            showProgressDialog(R.string.progressBar__authentication__logout);
            SSOManager.logout(getActivity(), AuthenticationFragment.this);

            trackFirebaseEvent(R.string.analytics__sso__event__logoutStart, null);
        }
    }

}
