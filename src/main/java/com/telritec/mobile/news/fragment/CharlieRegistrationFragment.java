/*
 * Supplies the Charlie registration form layout to the shared registration flow in
 * AbstractRegistrationFragment. On success, it hands the entered email to the hosting
 * OLDCharlieActivity.
 */
package com.telritec.mobile.news.fragment;

import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDCharlieActivity;

import java.util.Objects;

/**
 * {@link Fragment} that displays Charlie Registration.
 */
public class CharlieRegistrationFragment extends AbstractRegistrationFragment {

    /**
     * Constructors
     */
    public static CharlieRegistrationFragment newInstance() {
        return new CharlieRegistrationFragment();
    }

    /**
     * Accessors
     */
    @Override
    int getLayoutResId() {
        return R.layout.include_charlie_registration_form;
    }

    /**
     * Overrides
     */
    @Override
    void configureView() {
    }

    @Override
    void displaySuccessView() {
        // The cast requires the host to be OLDCharlieActivity; requireNonNull throws if the email
        // layout has no EditText.
        if (getActivity() != null) {
            ((OLDCharlieActivity) getActivity()).displaySuccessView(Objects.requireNonNull(mTextInputLayoutEmail.getEditText()).getText().toString());
        }
    }

}
