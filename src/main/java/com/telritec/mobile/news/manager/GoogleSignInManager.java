package com.telritec.mobile.news.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.SSOAuthentication;
import com.telritec.mobile.news.interfaces.manager.ISocialLoginManager;

import java.lang.ref.WeakReference;

/**
 * Google sign-in of the login screen: the id token is handed to the screen, which logs in to the
 * SSO with it.
 */
public class GoogleSignInManager {

    /**
     * Request code of the sign-in screen.
     */
    public static final int REQUEST_CODE__SIGN_IN = 9001;

    private static WeakReference<ISocialLoginManager> sListener = new WeakReference<>(null);

    /**
     * Makes the button open Google's sign-in; its result comes back to the activity, which hands it
     * to {@link #handleSignInResult(Activity, int, Intent)}.
     */
    public static void configureGoogleSignInButton(final Activity activity, ISocialLoginManager listener, View button) {
        sListener = new WeakReference<>(listener);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppConfigurator.getServicesGoogleSignInClientId(activity))
                .requestEmail()
                .build();
        final GoogleSignInClient client = GoogleSignIn.getClient(activity, options);
        button.setOnClickListener(v -> activity.startActivityForResult(client.getSignInIntent(), REQUEST_CODE__SIGN_IN));
    }

    /**
     * Reads the result of the sign-in screen; other requests are ignored.
     */
    public static void handleSignInResult(Activity activity, int requestCode, Intent data) {
        if (requestCode != REQUEST_CODE__SIGN_IN) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful() && task.getResult() != null) {
            ISocialLoginManager listener = sListener.get();
            if (listener != null) {
                SSOAuthentication authentication = new SSOAuthentication();
                authentication.setType(SSOAuthentication.Type.GOOGLE);
                authentication.setEmail(task.getResult().getEmail());
                authentication.setToken(task.getResult().getIdToken());
                listener.onGetSocialToken(authentication);
            }
        }
    }
}
