package com.telritec.mobile.common.helper.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telritec.mobile.common.helper.ExceptionHelper;

/**
 * Hands links over to other apps.
 */
public class IntentHelper {

    /**
     * Opens the link in the user's browser (or the app registered for it).
     */
    public static void openURLInBrowser(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ExceptionHelper.handleException("IntentHelper", e);
        }
    }
}
