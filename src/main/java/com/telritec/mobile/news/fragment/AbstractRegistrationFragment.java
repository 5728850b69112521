/*
 * Runs an account creation form. onCreateView inflates the template's layout, finds the e-mail
 * field, the password field and the submit button, and wires the button to register. register
 * checks the e-mail and the network, then posts the e-mail and password to the SSO registration
 * URL through VolleyManager while a progress dialog shows. onRegistrationFinished hides the
 * dialog; on success it saves the user when the answer has a login token, then calls the
 * template's displaySuccessView. Templates supply only the layout, their own view setup and the
 * success view.
 */
package com.telritec.mobile.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.telritec.mobile.common.entity.VolleyParams;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.manager.VolleyManager;
import com.telritec.mobile.common.parser.AbstractJsonParser;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.helper.communication.WebserviceHelper;
import com.telritec.mobile.news.manager.SSOManager;
import com.telritec.mobile.news.manager.UserManager;
import com.telritec.mobile.news.webservice.urlbuilder.SSOUrlBuilder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the account creation forms. The form (the template's layout) has the e-mail field (the
 * first TextInputLayout, or editText_email), the password (editText_password) and the submit
 * button (button_registration, or button). Submitting checks the fields, creates the account with
 * the SSO back end, logs the user in and shows the template's success view.
 */
public abstract class AbstractRegistrationFragment extends AbstractBaseFragment {

    private static final String TAG = "AbstractRegistrationFragment";
    private static final int REQUEST__REGISTRATION = 1;

    protected View mMainView;
    protected TextInputLayout mTextInputLayoutEmail;
    protected EditText mEditTextPassword;

    /**
     * True when the user came with a Facebook login whose account already existed: the success
     * step is then skipped.
     */
    protected boolean mHasLoggedWithFacebookWithExistingAccount = false;

    /**
     * @return the form's layout
     */
    abstract int getLayoutResId();

    /**
     * Sets up the template's own views.
     */
    abstract void configureView();

    /**
     * The account is created.
     */
    abstract void displaySuccessView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(getLayoutResId(), container, false);
        // The first TextInputLayout in the layout is taken as the e-mail field, whatever its id.
        mTextInputLayoutEmail = findFirstTextInputLayout(mMainView);
        mEditTextPassword = mMainView.findViewById(R.id.editText_password);

        View submit = mMainView.findViewById(R.id.button_registration);
        // Falls back to the generic button id when the form has no button_registration; with
        // neither, nothing submits.
        if (submit == null) {
            submit = mMainView.findViewById(R.id.button);
        }
        if (submit != null) {
            submit.setOnClickListener(v -> register());
        }
        // Runs after the shared views are bound, so templates can use them.
        configureView();
        return mMainView;
    }

    private String getEmail() {
        // Prefers the TextInputLayout's own EditText and looks up editText_email only without it.
        // Leading and trailing spaces are dropped, and with no field the result is an empty
        // string.
        EditText editText = mTextInputLayoutEmail != null ? mTextInputLayoutEmail.getEditText() : mMainView.findViewById(R.id.editText_email);
        return editText != null ? editText.getText().toString().trim() : "";
    }

    private void register() {
        String email = getEmail();
        // The password is sent as typed, without trimming; with no password field it is empty.
        String password = mEditTextPassword != null ? mEditTextPassword.getText().toString() : "";
        // An empty value, or one not shaped like an e-mail ("name@" fails the Patterns check),
        // stops here and marks the field with the credentials error when there is a layout to show
        // it.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (mTextInputLayoutEmail != null) {
                mTextInputLayoutEmail.setError(getString(R.string.message__authentication__credentials_error));
            }
            return;
        }
        if (mTextInputLayoutEmail != null) {
            // Clears the error left by an earlier failed try.
            mTextInputLayoutEmail.setError(null);
        }
        // Checked before the progress dialog, so an offline tap shows the network error with no
        // dialog left open.
        if (!isNetworkConnection()) {
            showUserNetworkError();
            return;
        }

        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        // The request is a POST to the SSO registration URL with the app's custom headers;
        // AnswerParser reads the answer and onRegistrationFinished receives the result.
        VolleyParams params = new VolleyParams(requireActivity(), Request.Method.POST, REQUEST__REGISTRATION,
                SSOUrlBuilder.getRegistrationUrl(requireActivity()), this::onRegistrationFinished);
        params.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(requireActivity()));
        params.setBody(body);
        params.setParser(new AnswerParser());
        showProgressDialog(R.string.progressBar__app__loading);
        VolleyManager.getInstance().requestForJSON(params);
    }

    private void onRegistrationFinished(VolleyResult result) {
        // The dialog is hidden first, so it goes away on every outcome, even when the activity is
        // gone.
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }
        switch (result.getStatus()) {
            case SUCCESS:
                JSONObject answer = (JSONObject) result.get();
                // The user is saved only when the answer carries a loginToken; the success view is
                // shown either way.
                if (answer != null && answer.has("loginToken")) {
                    UserManager.saveUser(getActivity(), answer);
                }
                // The login success event is tracked only if the SSO manager now reports the user
                // as authenticated.
                if (SSOManager.isAuthenticated(getActivity())) {
                    trackFirebaseEvent(R.string.analytics__sso__event__loginSuccess, null);
                }
                displaySuccessView();
                break;
            case NETWORK_ERROR:
                showUserNetworkError();
                break;
            // Any other status gets the generic unknown error.
            default:
                showUserError(R.string.message__error__unknown);
                break;
        }
    }

    /**
     * Searches depth first in child order, so the first TextInputLayout in the layout wins;
     * returns null when there is none.
     */
    private static TextInputLayout findFirstTextInputLayout(View view) {
        if (view instanceof TextInputLayout) {
            return (TextInputLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextInputLayout found = findFirstTextInputLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the SSO answer as it is.
     */
    private static class AnswerParser extends AbstractJsonParser<JSONObject, JSONObject> {
        private JSONObject mAnswer = new JSONObject();

        @Override
        public void parseJson(JSONObject json) {
            // A null answer is kept as an empty object, so getResult never returns null.
            mAnswer = json != null ? json : new JSONObject();
        }

        @Override
        public void onParseError(Exception e) {
            // A parse error also leaves an empty object, which has no loginToken, so no user gets
            // saved.
            mAnswer = new JSONObject();
        }

        @Override
        public JSONObject getResult() {
            return mAnswer;
        }
    }
}
