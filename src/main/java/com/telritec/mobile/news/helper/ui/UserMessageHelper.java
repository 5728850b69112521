package com.telritec.mobile.news.helper.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.telritec.mobile.common.helper.ui.WindowHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * Some UI helpers to display error message / text to user.
 *
 */
public class UserMessageHelper {

    // Resources
    private static final int sNoNetworkResId = R.string.abstractSection__no_connection;
    private static final int sUnknownErrorResId = R.string.message__error__unknown;

    //-- Toast


    /**
     * Shows an information message to user with Toast
     *
     * @param context Context
     * @param resId   String resource id
     */
    public static void showToastUserInfo(Context context, int resId) {
        showToastUserInfo(context, context.getString(resId));
    }

    /**
     * Shows an information message to user with Toast
     *
     * @param context Context
     * @param text    The text to display
     */
    public static void showToastUserInfo(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows an error message to user with Toast
     *
     * @param context Context
     * @param resId   String resource id
     */
    public static void showToastError(Context context, int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a specific network error message to user with Toast
     *
     * @param context Context
     */
    public static void showToastNetworkError(Context context) {
        Toast.makeText(context, context.getString(sNoNetworkResId), Toast.LENGTH_LONG).show();
    }

    /**
     * Shows an unknown error message to user with Toast
     *
     * @param context Context
     */
    public static void showToastUnknownError(Context context) {
        Toast.makeText(context, context.getString(sUnknownErrorResId), Toast.LENGTH_LONG).show();
    }

    //-- Snackbar

    /**
     * Shows an information message to user
     *
     * @param context Context
     * @param resId   String resource id
     */
    public static void showSnackBarInfo(Context context, int resId) {
        showSnackBarInfo(context, context.getString(resId));
    }

    /**
     * Shows an information message to user
     *
     * @param context Context
     * @param text    The text to display
     */
    public static void showSnackBarInfo(Context context, String text) {
        // A Snackbar needs a view from an OLDAbstractBaseActivity. Any other context, including a
        // non-activity context, gets a Toast with the same text.
        if (isInstanceOfAbstractBaseActivity(context)) {
            // android.R.id.content is the activity's root content view and serves as the Snackbar
            // anchor.
            Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            int colorOK = ContextCompat.getColor(context, R.color.snackBar_info_bg);
            snackbarView.setBackgroundColor(colorOK);
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Displays nothing.
     *
     * @param context Context
     * @param resId   String resource id
     */
    public static void showSnackBarError(Context context, int resId) {
    }

    /**
     * Shows a specific network error message to user
     *
     * @param context Context
     */
    public static void showSnackBarNetworkError(Context context) {
        // Delegates to the resId overload, which displays nothing.
        showSnackBarError(context, sNoNetworkResId);
    }

    /**
     * Shows an unknown error message to user
     *
     * @param context Context
     */
    public static void showSnackBarUnknownError(Context context) {
        showSnackBarError(context, sUnknownErrorResId);
    }

    /**
     * Shows an error message to user
     *
     * @param context Context
     * @param text    The text to display
     */
    public static void showSnackBarError(Context context, String text) {
        // Same routing as the info Snackbar, with the error background colour. Other contexts get
        // a Toast.
        if (isInstanceOfAbstractBaseActivity(context)) {
            Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            int colorError = ContextCompat.getColor(context, R.color.snackBar_error_bg);
            snackbarView.setBackgroundColor(colorError);
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    //-- Progress

    /**
     * Shows progress bar over UI
     *
     * @param activity Activity
     * @param resId    Resource for message
     * @return Progressbar view reference
     */
    public static ProgressDialog showProgressView(Activity activity, int resId) {
        // Showing the dialog is posted to the UI thread. Orientation is locked and the screen kept
        // on while it is up; pair this call with hideProgressView to unlock orientation.
        final ProgressDialog progressDialog = createProgressDialog(activity, activity.getString(resId));
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       progressDialog.show();
                                   }
                               }
        );

        // Lock orientation
        WindowHelper.lockOrientation(activity);

        // Keep screen on while progress is displayed
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return progressDialog;
    }

    /**
     * Hides progress
     *
     * @param activity       Activity
     * @param progressDialog ProgressDialog raw reference
     */
    public static void hideProgressView(Activity activity, ProgressDialog progressDialog) {
        // Orientation is unlocked even when progressDialog is null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Unlock orientation
        WindowHelper.unlockOrientation(activity);

        // Allow screen to turn off again
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Creates a progress dialog
     *
     * @param activity Activity
     * @param message  The message
     * @return The progress dialog raw reference
     */
    private static ProgressDialog createProgressDialog(Activity activity, String message) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setOwnerActivity(activity);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the back key cannot dismiss it; close it with hideProgressView.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        // getWindow can return null, so the white background is set only when a window exists.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        return progressDialog;
    }

    //-- Helper

    private static boolean isInstanceOfAbstractBaseActivity(Context context) {
        return (context instanceof OLDAbstractBaseActivity);
    }

    private static CoordinatorLayout getCoordinatorLayout(Context context) {
        return ((OLDAbstractBaseActivity) context).getCoordinatorLayout();
    }
}
