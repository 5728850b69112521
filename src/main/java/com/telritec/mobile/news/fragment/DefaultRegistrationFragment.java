/*
 * Drives the registration screen. configureView wires the continue button and fills the form
 * texts. On success, displaySuccessView either redirects straight away after a Facebook login to
 * an existing account, or fills the success texts, sends analytics events and flips the
 * ViewFlipper to the success child. mViewFlipper is set in configureView, so it must run before
 * displaySuccessView or isSuccessViewDisplayed.
 */
package com.telritec.mobile.news.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telritec.mobile.common.util.KeyboardUtils;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.helper.ui.TextHelper;
import com.telritec.mobile.news.manager.PreferencesManager;

import java.util.Objects;

/**
 * This fragment manages the user registration.
 */
public class DefaultRegistrationFragment extends AbstractRegistrationFragment {

    /**
     * Child index of the success view inside the ViewFlipper; isSuccessViewDisplayed compares the
     * displayed child with it.
     */
    public static final int VIEW_FLIPPER__SUCCESS = 1;

    private ViewFlipper mViewFlipper;

    public static DefaultRegistrationFragment newInstance() {
        return new DefaultRegistrationFragment();
    }

    @Override
    int getLayoutResId() {
        return R.layout.include_registration;
    }

    @Override
    void configureView() {
        mViewFlipper = (ViewFlipper) mMainView.findViewById(R.id.viewFlipper);

        // The continue button and the Facebook-existing-account path both end in redirect.
        mMainView.findViewById(R.id.button_continue).setOnClickListener(v -> redirect());

        // TEXT TITLE
        TextView textViewTitle = (TextView) mMainView.findViewById(R.id.textView_title);
        TextHelper.setAppName(getActivity(), textViewTitle, R.string.includeRegistrationForm_title, null);

        // TEXT CONTINUE SIGNING IN
        TextView textView = (TextView) mMainView.findViewById(R.id.textView_text1);
        TextHelper.setGroupNameDu(getActivity(), textView, R.string.includeRegistrationForm_text1, null);
    }

    /**
     * Display the success view instead of the registration form view.
     */
    @Override
    void displaySuccessView() {
        // Throws NullPointerException if the fragment is no longer attached, before any view is
        // changed.
        KeyboardUtils.hideKeyboard(Objects.requireNonNull(getActivity()));

        if (mHasLoggedWithFacebookWithExistingAccount) {
            redirect();
        } else {
            ((OLDAbstractBaseActivity) getActivity()).hideBackPressedToolbar();

            TextView textView;

            // TEXT USER EMAIL
            textView = (TextView) mMainView.findViewById(R.id.textView_userEmail);
            // Hidden by default and shown with the entered email only when the configuration flag
            // is on; the email field must have an EditText or requireNonNull throws.
            textView.setVisibility(View.GONE);

            if (AppConfigurator.isGeneralAccountSSORegistrationSuccessLoginEnabled(getActivity())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(Objects.requireNonNull(mTextInputLayoutEmail.getEditText()).getText());
            }

            // TEXT SUCCESS
            textView = (TextView) mMainView.findViewById(R.id.textView_text);
            TextHelper.setGroupNameDu(getActivity(), textView, R.string.includeRegistrationSuccess_text, getString(R.string.app_website));

            // TRACK FIREBASE
            Bundle bundle = new Bundle();
            // Event parameter keys come from string resources; the page title and path are fixed
            // literals sent alongside the stored analytics hostname.
            bundle.putString(getString(R.string.analytics__events__screen_class), getString(R.string.analytics__registration__success_view));
            bundle.putString(getString(R.string.analytics__registration__success_param__title), "Formulaire d'inscription confirmation");
            bundle.putString(getString(R.string.analytics__registration__success_param__url), "/inscription/confirmation");
            bundle.putString(getString(R.string.analytics__section__param__hostname), PreferencesManager.getAnalyticsHostname(getActivity()));
            trackFirebaseEvent(R.string.analytics__events__misafen_screen_view, bundle);

            // GOOGLE ANALYTICS EVENT
            trackGAView(R.string.analytics__registration__success_view);

            // DISPLAY SUCCESS VIEW
            mViewFlipper.setDisplayedChild(VIEW_FLIPPER__SUCCESS);
        }
    }

    public boolean isSuccessViewDisplayed() {
        // Depends on configureView having assigned mViewFlipper.
        return VIEW_FLIPPER__SUCCESS == mViewFlipper.getDisplayedChild();
    }

    private void redirect() {
    }
}
