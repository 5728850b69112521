/*
 * Click handler that opens password recovery, either as a native form screen or as a web page,
 * depending on an app configuration flag read at click time.
 */
package com.telritec.mobile.news.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDPasswordRecoveryActivity;
import com.telritec.mobile.news.activity.OLDWebViewActivity;
import com.telritec.mobile.news.app.AppConfigurator;

public class OnPasswordRecoveryClickListener implements View.OnClickListener {

    /**
     * Used both as the launch context and for reading configuration, so it must stay a live
     * Activity for the life of the view.
     */
    private Activity mActivity;

    public OnPasswordRecoveryClickListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {

        // The flag is read on each click, so a configuration change applies without recreating the
        // listener.
        if (AppConfigurator.isGeneralAccountNativePasswordRecoveryEnabled(mActivity)) {

            // allow user to fill a form on native application
            Intent intent = new Intent(mActivity, OLDPasswordRecoveryActivity.class);
            ((OLDAbstractBaseActivity) mActivity).startActivity(intent, OLDPasswordRecoveryActivity.NAVIGATION_TYPE);

        } else {

            // use recovery password url from services.account
            Intent i = new Intent(mActivity, OLDWebViewActivity.class);
            Bundle b = new Bundle();
            // The web view screen gets its page through the "extra.url" extra.
            b.putString("extra.url", AppConfigurator.getServicesAccountPasswordRecoveryWebviewUrl(mActivity));
            i.putExtras(b);
            mActivity.startActivity(i);
        }
    }
}
