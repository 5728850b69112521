/*
 * Collects an email address, sends a password recovery request and shows the outcome in a dialog.
 * onCreate attaches a listener to the validate button. On a click with a connection and a
 * non-empty email, that listener shows a progress dialog and calls SSOManager.recoverPassword with
 * this activity as the ISSO callback. onFinished then hides the progress dialog and branches on
 * the result status. onStart focuses the email field and reports the screen view to three
 * trackers, while the remaining overrides give the adaptive popup base class its layouts, theme
 * and popup options.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.ui.MaterialDialogHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.interfaces.manager.ISSO;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.SSOManager;

/**
 * Display a password recovery screen
 */
public class OLDPasswordRecoveryActivity extends OLDAbstractAdaptivePopupActivity implements ISSO
{

    /**
     * Navigation type handed to the base class through getNavigationActivityType.
     */
    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    private EditText mEditTextEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // Looked up through getMainView rather than directly on the activity, so super.onCreate
        // must already have set the main view; the validate button is taken from the same view.
        mEditTextEmail = getMainView().findViewById(R.id.editText_email);

        getMainView().findViewById(R.id.button_validate).setOnClickListener(new OnValidateClickListener());
    }


    @Override
    protected void onStart()
    {

        super.onStart();

        // Focus is requested each time the screen becomes visible, not only when it is created.
        mEditTextEmail.requestFocus();

        // Bundle of analytics parameters whose keys are string resources; the screen class, title,
        // url and hostname all describe this one screen.
        Bundle extras = new Bundle();

        extras.putString(getString(R.string.analytics__events__screen_class),
                         getString(R.string.analytics__passwordRecovery__view));
        extras.putString(getString(R.string.analytics__passwordRecovery__title),
                         "Mot de passe perdu");
        extras.putString(getString(R.string.analytics__passwordRecovery__url),
                         "/lostpassword");
        extras.putString(getString(R.string.analytics__section__param__hostname), PreferencesManager.getAnalyticsHostname(this));

        // The same screen is reported three ways: a Firebase event carrying the bundle, a GA view
        // keyed by a resource, and a custom tracker keyed by the same path stored in the bundle.
        trackFirebaseEvent(R.string.analytics__events__misafen_screen_view, extras);
        trackGAView(R.string.analytics__passwordRecovery__view);
        trackCustom("/lostpassword");
    }


    /**
     * Display dialog with result of  the password recovery request
     *
     * @param volleyResult volley result.
     */
    @Override
    public void onFinished(VolleyResult volleyResult)
    {

        // Hidden before the switch so the progress dialog opened by the click listener closes for
        // every status, including those that fall to default.
        hideProgressDialog();

        switch (volleyResult.getStatus())
        {

            case SUCCESS:
                // On success the activity finishes only when the user presses the alert's button,
                // through the callback.
                MaterialDialogHelper.showAlertDialog(this, null, getString(R.string.message__passwordRecovery__success), new MaterialDialog.SingleButtonCallback()
                {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {

                        finish();
                    }
                });
                break;

            case NETWORK_ERROR:
                // Network failures use the base class's generic message; the screen stays open so
                // the user can retry.
                showUserNetworkError();
                break;

            case UNKNOWN_ERROR:
                // Unknown errors get a recovery-specific message with no callback, so dismissing
                // it leaves the form in place.
                MaterialDialogHelper.showAlertDialog(this, null, getString(R.string.message__passwordRecovery__failed), null);
                break;

            // Any other status only leaves the progress dialog hidden.
            default:
                break;
        }
    }


    @Nullable
    @Override
    protected NavigationActivityType getNavigationActivityType()
    {

        return NAVIGATION_TYPE;
    }


    /**
     * Returns activity's theme
     *
     * @return activity's theme
     */
    @Override
    public ActivityTheme getActivityTheme()
    {

        return ActivityTheme.DEFAULT;
    }


    @Override
    protected boolean canDisplayDidomi()
    {

        return false;
    }


    /**
     * Returns layout to apply to this activity when user is using a smartphone
     *
     * @return layout resource id
     */
    @Override
    public int getSmartphoneLayoutResId()
    {

        return R.layout.activity_password_recovery;
    }


    /**
     * Returns layout to use inside popup dialog when user is using a tablet
     *
     * @return popup layout resource id
     */
    @Override
    public int getPopupLayoutResId()
    {

        return R.layout.include_password_recovery;
    }


    /**
     * Returns layout's background color
     *
     * @return background color resource id
     */
    @Override
    public int getBackgroundColorResId()
    {

        return R.color.screen__bgColor;
    }


    /**
     * Returns activity's title
     *
     * @return activity's title resource id
     */
    @Override
    public int getActivityTitleResId()
    {

        return 0;
    }


    @Override
    public boolean hasPopupContentScrollView()
    {

        return true;
    }


    @Override
    public boolean hasPopupDefaultPadding()
    {

        return false;
    }


    /**
     * Non-static inner class so it can read mEditTextEmail and pass the outer activity as the ISSO
     * listener.
     */
    private class OnValidateClickListener implements View.OnClickListener
    {

        /**
         * Lost password request listener
         *
         * @param view Layout's view used as button for this lost password action
         */
        @Override
        public void onClick(View view)
        {

            // Without a connection the click does nothing further and no request is sent.
            if (!isNetworkConnection())
            {
                return;
            }

            String email = mEditTextEmail.getText().toString();

            // An empty field sends nothing and shows no message; the text is not trimmed, so
            // spaces alone count as an email and are sent as typed.
            if (email.length() > 0)
            {
                showProgressDialog(R.string.progressBar__passwordRecovery__sending);
                // The outer activity is the listener, so the result arrives in onFinished, which
                // closes the progress dialog shown just above.
                SSOManager.recoverPassword(getActivity(), OLDPasswordRecoveryActivity.this, email);
            }
        }
    }
}
