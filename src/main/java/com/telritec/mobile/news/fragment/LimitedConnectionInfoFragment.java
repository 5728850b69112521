/*
 * Dialog whose layout, texts and button action are chosen by the BlocType given in its arguments.
 * onCreateView reads the arguments, inflates one of three layouts and binds the optional share,
 * resend-mail and footer views only when the layout has them. displayBlocType then sets the texts
 * and decides whether the main button closes the dialog or opens the authentication screen. The
 * resend-mail link ends all sessions through SSOManager with the login and URL from the arguments,
 * and the dialog dismisses itself on pause.
 */
package com.telritec.mobile.news.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.common.widget.FontTextView;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDAuthenticationActivity;
import com.telritec.mobile.news.activity.OLDWebViewActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.manager.SSOManager;

public class LimitedConnectionInfoFragment extends DialogFragment {

    public static String TAG = "LimitedConnectionInfoFragment";

    /**
     * Argument keys: EXTRA_BLOCTYPE holds a BlocType constant name as a String, and the other two
     * hold the login and the disconnection URL.
     */
    public static final String EXTRA_BLOCTYPE = "extra.blocType";
    public static final String EXTRA_LOGIN = "extra.login";
    public static final String EXTRA_DISCONNECT_URL = "extra.disconnectUrl";

    public static LimitedConnectionInfoFragment newInstance() {
        return new LimitedConnectionInfoFragment();
    }

    public enum BlocType {
        EMAIL_SENT,
        DISCONNECT_ALL,
        DISCONNECTED
    }

    private TextView mTextViewTitle;
    private TextView mTextViewText;
    private TextView mTextViewClose;
    private Button mButton;
    private FontTextView mFontTextViewShare;
    private FontTextView mFontTextViewResendMail;
    private FontTextView mFontTextViewFooter;
    private BlocType mBlocType;
    private String mLogin;
    private String mDisconnectionUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be present, and the value must be the exact name of a BlocType
        // constant; valueOf throws IllegalArgumentException for any other name.
        mBlocType = BlocType.valueOf((String) getArguments().getSerializable(EXTRA_BLOCTYPE));

        View view;

        switch (mBlocType) {
            case EMAIL_SENT:
                view = APIUpgradeHelper.inflate(inflater, R.layout.fragment_limited_connection_info_mail, container);
                break;
            case DISCONNECT_ALL:
                view = APIUpgradeHelper.inflate(inflater, R.layout.fragment_limited_connection_info, container);
                break;
            case DISCONNECTED:
                view = APIUpgradeHelper.inflate(inflater, R.layout.fragment_limited_connection_info_disconnected, container);
                break;
            // Each current constant has its own case, so this branch applies only to a constant
            // added later.
            default:
                view = APIUpgradeHelper.inflate(inflater, R.layout.fragment_limited_connection_info, container);
        }

        // Login and URL are optional and stay null when their keys are absent.
        if (getArguments() != null) {
            if (getArguments().containsKey(EXTRA_LOGIN)) {
                mLogin = getArguments().getString(EXTRA_LOGIN);
            }
            if (getArguments().containsKey(EXTRA_DISCONNECT_URL)) {
                mDisconnectionUrl = getArguments().getString(EXTRA_DISCONNECT_URL);
            }
        }

        mTextViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        mTextViewText = (TextView) view.findViewById(R.id.textView);
        mTextViewClose = (TextView) view.findViewById(R.id.textViewClose);
        mFontTextViewShare = (FontTextView) view.findViewById(R.id.textView_share);
        mFontTextViewResendMail = (FontTextView) view.findViewById(R.id.textView_resend_mail);
        mFontTextViewFooter = (FontTextView) view.findViewById(R.id.mFontTextViewFooter);
        mButton = (Button) view.findViewById(R.id.button);

        // These views exist only in some of the three layouts, so each listener is bound only when
        // findViewById found the view.
        if (mFontTextViewShare != null) {
            mFontTextViewShare.setOnClickListener(new OnShareCLickListener(AppConfigurator.getReferencesTermsShare(getActivity())));
        }
        if (mFontTextViewResendMail != null) {
            mFontTextViewResendMail.setOnClickListener(new OnDisconnectAllCLickListener());
        }
        if (mFontTextViewFooter != null) {
            mFontTextViewFooter.setOnClickListener(v -> getActivity().startActivity(AppHelper.getMarketingActivity(getActivity(), false)));
        }

        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        mTextViewClose.setOnClickListener(new OnCloseClickListener());

        displayBlocType(mBlocType);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog does not survive a pause; it is dismissed whenever the fragment pauses.
        this.dismiss();
    }

    private void displayBlocType(BlocType blocType) {
        switch (blocType) {
            case EMAIL_SENT:
                displayTitle(getString(R.string.limitedConnectionInfoFragment__emailSent_title));
                displayText(getString(R.string.limitedConnectionInfoFragment__emailSent_text));
                displayButton(getString(R.string.limitedConnectionInfoFragment__emailSent_text_button));
                // The sent-email view stretches its title to MATCH_PARENT, leaves the close link
                // untouched and uses the main button only to close.
                ViewGroup.LayoutParams layoutParams = mTextViewTitle.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mTextViewTitle.setLayoutParams(layoutParams);
                mButton.setOnClickListener(new OnCloseClickListener());
                break;
            case DISCONNECT_ALL:
                displayTitle(getString(R.string.limitedConnectionInfoFragment__disconnectAll_title));
                displayText(getString(R.string.limitedConnectionInfoFragment__disconnectAll_text));
                displayButton(getString(R.string.limitedConnectionInfoFragment__disconnectAll_text_button));
                // The other two views show the close link and make the main button open the login
                // screen.
                displayButtonClose();
                mButton.setOnClickListener(new OnLoginClickListener());
                break;
            case DISCONNECTED:
                displayTitle(getString(R.string.limitedConnectionInfoFragment__disconnected_title));
                displayText(getString(R.string.limitedConnectionInfoFragment__disconnected_text));
                displayButton(getString(R.string.limitedConnectionInfoFragment__disconnected_text_button));
                displayButtonClose();
                mButton.setOnClickListener(new OnLoginClickListener());
                break;
            default:
                break;
        }
    }

    private void displayTitle(String title) {
        mTextViewTitle.setText(title);
    }

    private void displayText(String text) {
        mTextViewText.setText(text);
        // Only texts containing a %s placeholder are formatted with mLogin and then parsed as
        // HTML; a text like "Sent to %s" with login "a" becomes "Sent to a", and a missing login
        // inserts the text "null".
        if (mTextViewText.getText().toString().contains("%s")) {
            mTextViewText.setText(Html.fromHtml(String.format(text, mLogin)));
        }
    }

    private void displayButton(String text) {
        mButton.setText(text);
    }

    private void displayButtonClose() {
        mTextViewClose.setVisibility(View.VISIBLE);
    }

    private class OnShareCLickListener implements View.OnClickListener {

        private String url;

        public OnShareCLickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), OLDWebViewActivity.class);
            Bundle extras = new Bundle();
            extras.putString("extra.url", url);

            // Resolves to PUSH; the receiver gets the enum's ordinal as an int, so it depends on
            // the order of NavigationActivityType constants.
            NavigationActivityType navigationActivityType = NavigationActivityType.valueOf(NavigationActivityType.PUSH.name());

            extras.putInt("extra.navigation_activity_type", navigationActivityType.ordinal());
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    private class OnDisconnectAllCLickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Uses the URL and login read from the arguments; the dialog closes only when the
            // result status is SUCCESS, and stays open otherwise.
            SSOManager.disconnectAllSessions(getActivity(), mDisconnectionUrl, mLogin, result -> {
                if (VolleyResult.Status.SUCCESS == result.getStatus()) {
                    dismiss();
                }
            });
        }

    }

    private class OnLoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), OLDAuthenticationActivity.class);
            // Tablets present the authentication screen and phones push it; the cast needs the
            // host activity to be an OLDAbstractBaseActivity.
            NavigationActivityType navigationActivityType = com.telritec.mobile.common.helper.AppHelper.isTablet(getActivity()) ? NavigationActivityType.PRESENT : NavigationActivityType.PUSH;
            ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, navigationActivityType);
            // The dialog is dismissed right after the authentication activity is started.
            dismiss();
        }
    }

    private class OnCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
