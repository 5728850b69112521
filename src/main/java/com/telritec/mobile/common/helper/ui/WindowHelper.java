/*
 * Static setters on an activity's window that pin or free the screen orientation and colour the
 * status bar; a null activity is ignored.
 */
package com.telritec.mobile.common.helper.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window-level settings: orientation lock and status bar colour.
 */
public class WindowHelper {

    /**
     * Keeps the current orientation until {@link #unlockOrientation(Activity)}.
     */
    public static void lockOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    public static void unlockOrientation(Activity activity) {
        if (activity != null) {
            // UNSPECIFIED hands the choice back to the system, ending the lock.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag has to go and the system-bar flag has to be set, or the window does
        // not paint the colour passed to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
