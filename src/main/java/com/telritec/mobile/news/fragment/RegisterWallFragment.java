/*
 * Builds the register wall in code and wires up its buttons. newInstance stores the BlocType's
 * name in the arguments, and onCreateView reads it back. It then shows a message with either two
 * buttons, which open the registration or the login screen, or one button. That button posts a
 * request for a new activation e-mail through VolleyManager and reports the outcome in a snack
 * bar.
 */
package com.telritec.mobile.news.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.telritec.mobile.common.entity.VolleyParams;
import com.telritec.mobile.common.entity.VolleyResult;
import com.telritec.mobile.common.manager.VolleyManager;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDAuthenticationActivity;
import com.telritec.mobile.news.activity.OLDRegistrationActivity;
import com.telritec.mobile.news.helper.communication.WebserviceHelper;
import com.telritec.mobile.news.helper.ui.UserMessageHelper;
import com.telritec.mobile.news.manager.UserManager;
import com.telritec.mobile.news.webservice.urlbuilder.SSOUrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The register wall of an article: either the invitation to create an account (or log in), or,
 * for a user whose e-mail is not validated in time, the request to validate it (with a button
 * that sends the activation e-mail again).
 */
public class RegisterWallFragment extends Fragment {

    private static final String ARG__BLOC_TYPE = "arg.bloc_type";

    private static final String TEXT_REGISTRATION = "Cr\u00e9ez votre compte gratuit pour continuer la lecture.";
    private static final String BUTTON_REGISTRATION = "Cr\u00e9er mon compte";
    private static final String BUTTON_LOGIN = "J'ai d\u00e9j\u00e0 un compte";
    private static final String TEXT_EMAIL_UNVALIDATED = "Validez votre adresse e-mail pour continuer la lecture.";
    private static final String BUTTON_EMAIL_UNVALIDATED = "Renvoyer l'e-mail de validation";
    private static final String TEXT_EMAIL_SENT = "L'e-mail de validation a \u00e9t\u00e9 envoy\u00e9.";

    /**
     * These are the two variants of the wall; their names travel in the arguments as plain
     * strings.
     */
    public enum BlocType {
        REGISTRATION_FORM,
        EMAIL_UNVALIDATED
    }

    /**
     * blocType must not be null, since its name is read here.
     */
    public static RegisterWallFragment newInstance(BlocType blocType) {
        RegisterWallFragment fragment = new RegisterWallFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG__BLOC_TYPE, blocType.name());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to the registration variant when there are no arguments. valueOf only ever sees
        // a name written by newInstance, so it matches a constant.
        BlocType blocType = BlocType.REGISTRATION_FORM;
        if (getArguments() != null && getArguments().getString(ARG__BLOC_TYPE) != null) {
            blocType = BlocType.valueOf(getArguments().getString(ARG__BLOC_TYPE));
        }

        // Converts 16 dp to pixels; this is used as the padding on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.WHITE);

        TextView text = new TextView(requireContext());
        text.setGravity(Gravity.CENTER);
        view.addView(text);

        if (BlocType.REGISTRATION_FORM == blocType) {
            text.setText(TEXT_REGISTRATION);
            view.addView(button(BUTTON_REGISTRATION, v -> open(OLDRegistrationActivity.class)));
            view.addView(button(BUTTON_LOGIN, v -> open(OLDAuthenticationActivity.class)));
        } else {
            text.setText(TEXT_EMAIL_UNVALIDATED);
            view.addView(button(BUTTON_EMAIL_UNVALIDATED, v -> sendActivationEmail()));
        }
        return view;
    }

    /**
     * Creates a button with default layout parameters, so each call appends it below the previous
     * views of the vertical column.
     */
    private Button button(String label, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * When the host is an OLDAbstractBaseActivity, starts the screen through that activity's own
     * startActivity with a navigation type; otherwise it goes through the fragment.
     */
    private void open(Class<?> activityClass) {
        Intent intent = new Intent(requireActivity(), activityClass);
        if (getActivity() instanceof OLDAbstractBaseActivity) {
            ((OLDAbstractBaseActivity) getActivity()).startActivity(intent, OLDRegistrationActivity.NAVIGATION_TYPE);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Posts the login token, or an empty string when there is none, as the request body to the SSO
     * e-mail activation URL, with the app's custom headers. The reply arrives asynchronously in
     * the callback.
     */
    private void sendActivationEmail() {
        Map<String, String> body = new HashMap<>();
        String token = UserManager.getLoginToken(requireContext());
        body.put("loginToken", token != null ? token : "");
        VolleyParams params = new VolleyParams(requireContext(), Request.Method.POST, 1,
                SSOUrlBuilder.getEmailActivationUrl(requireContext()), result -> {
            // The reply can arrive after the fragment has been detached; with no host activity
            // there is nowhere to show the message, so it is dropped.
            if (getActivity() == null) {
                return;
            }
            // Only the SUCCESS status counts as sent; any other status shows the generic
            // unknown-error text.
            if (VolleyResult.Status.SUCCESS == result.getStatus()) {
                UserMessageHelper.showSnackBarInfo(getActivity(), TEXT_EMAIL_SENT);
            } else {
                UserMessageHelper.showSnackBarError(getActivity(), getString(R.string.message__error__unknown));
            }
        });
        params.setHeaders(WebserviceHelper.getCustomHttpRequestHeaders(requireContext()));
        params.setBody(body);
        VolleyManager.getInstance().requestForJSON(params);
    }
}
