package com.telritec.mobile.common.helper.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen transitions.
 */
public class ActivityHelper {

    /**
     * Starts the activity with a cross-fade in place of the default transition.
     */
    public static void startActivityFromRight(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
