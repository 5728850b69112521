/*
 * Opens the account management page inside the in-app web view activity. It packs the configured
 * manage-account URL, a PUSH navigation type and an SSO-cookie flag into intent extras, then
 * starts the activity through the caller's base activity.
 */
package com.telritec.mobile.news.helper.communication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDWebViewActivity;
import com.telritec.mobile.news.app.AppConfigurator;

public class IntentHelper {

    /**
     * The caller must be an OLDAbstractBaseActivity, because the launch goes through its
     * startActivity overload and any other activity fails the cast. The navigation type is stored
     * as the enum ordinal, so the receiver decodes it by position.
     */
    public static void displayManageAccount(final Activity activity) {
        final Intent intent = new Intent(activity, OLDWebViewActivity.class);
        final Bundle bundleExtras = new Bundle();
        bundleExtras.putString("extra.url", AppConfigurator.getServicesAccountManageAccountUrl(activity));
        bundleExtras.putInt("extra.navigation_activity_type", NavigationActivityType.valueOf(NavigationActivityType.PUSH.name()).ordinal());
        bundleExtras.putBoolean("extra.has_sso_cookie", true);
        intent.putExtras(bundleExtras);
        ((OLDAbstractBaseActivity) activity).startActivity(intent, NavigationActivityType.PUSH);
    }

    public static void shareFeedbackByEmail(final Activity activity, final PackageInfo packageInfo,
                                            final String backgroundBitmapFilePath) {
    }
}
