/*
 * Builds the too-many-connections dialog in code: a title, the back end's message (or a default
 * text), a button that ends the other sessions and a cancel button. The disconnect button hands
 * the request URL and the login to SSOManager.disconnectAllSessions. Only a successful answer that
 * arrives while the dialog is still attached opens LimitedConnectionInfoFragment in its e-mail
 * sent state and closes this dialog.
 */
package com.telritec.mobile.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.manager.SSOManager;

/**
 * Dialog shown when the account has too many connections: the back end's message, and a button
 * that ends the other sessions (an e-mail then confirms it, see LimitedConnectionInfoFragment).
 * Arguments: "extra.login", "extra.url_mail" (the request that ends the sessions), "extra.message".
 */
public class LimitedConnectionMainFragment extends DialogFragment {

    public static final String TAG = "LimitedConnectionMainFragment";

    public static LimitedConnectionMainFragment newInstance() {
        return new LimitedConnectionMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, so the login, URL and message are all null.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        final String login = arguments.getString("extra.login");
        final String urlMail = arguments.getString("extra.url_mail");
        String message = arguments.getString("extra.message");

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(requireContext());
        title.setText(R.string.limitedConnectionInfoFragment__disconnectAll_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.addView(title);

        TextView text = new TextView(requireContext());
        // An empty or missing message falls back to the default text.
        text.setText(!TextUtils.isEmpty(message) ? message : getString(R.string.limitedConnectionInfoFragment__disconnectAll_text));
        text.setPadding(0, padding, 0, padding);
        view.addView(text);

        Button disconnect = new Button(requireContext());
        disconnect.setText(R.string.limitedConnectionInfoFragment__disconnectAll_text_button);
        // With no URL to call, the disconnect button is shown but cannot be pressed.
        disconnect.setEnabled(!TextUtils.isEmpty(urlMail));
        disconnect.setOnClickListener(v -> SSOManager.disconnectAllSessions(requireContext(), urlMail, login, result -> {
            // A failed answer, or one that arrives after the dialog is gone, changes nothing.
            // dismissAllowingStateLoss lets the dialog close even after the state has been saved.
            if (VolleyResult.Status.SUCCESS == result.getStatus() && isAdded()) {
                showEmailSent(login);
                dismissAllowingStateLoss();
            }
        }));
        view.addView(disconnect, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button close = new Button(requireContext());
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> dismiss());
        view.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        return view;
    }

    private void showEmailSent(String login) {
        LimitedConnectionInfoFragment info = LimitedConnectionInfoFragment.newInstance();
        Bundle arguments = new Bundle();
        // The bloc type goes in as the enum constant's name, a String, under EXTRA_BLOCTYPE.
        arguments.putSerializable(LimitedConnectionInfoFragment.EXTRA_BLOCTYPE, LimitedConnectionInfoFragment.BlocType.EMAIL_SENT.name());
        arguments.putString(LimitedConnectionInfoFragment.EXTRA_LOGIN, login);
        info.setArguments(arguments);
        // Shown through the parent's fragment manager, so it does not depend on this dialog, which
        // is dismissed right after.
        info.show(getParentFragmentManager(), LimitedConnectionInfoFragment.TAG);
    }
}
