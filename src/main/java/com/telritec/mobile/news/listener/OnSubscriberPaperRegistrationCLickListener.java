/*
 * Click handler that opens the subscriber paper registration page in the in-app web view. It
 * builds the intent with the configured URL and a navigation type, then launches it through the
 * base activity's navigation-aware startActivity.
 */
package com.telritec.mobile.news.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDWebViewActivity;
import com.telritec.mobile.news.app.AppConfigurator;

public class OnSubscriberPaperRegistrationCLickListener implements View.OnClickListener {

    /**
     * Must be an OLDAbstractBaseActivity, since onClick casts it before launching.
     */
    private Activity mActivity;

    public OnSubscriberPaperRegistrationCLickListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {

        // The intent is built from the clicked view's context, while the URL lookup and the launch
        // use the stored Activity.
        Context context = v.getContext();
        Intent intent = new Intent(context, OLDWebViewActivity.class);
        Bundle args = new Bundle();
        // The configured registration URL is passed under the "extra.url" extra.
        args.putString("extra.url", AppConfigurator.getServicesAccountSubscriberPaperRegistrationUrl(mActivity));
        // valueOf(PRESENT.name()) resolves back to PRESENT, so the stored int is simply PRESENT's
        // ordinal.
        args.putInt("extra.navigation_activity_type", NavigationActivityType.valueOf(NavigationActivityType.PRESENT.name()).ordinal());
        intent.putExtras(args);

        // ici on sait que c'est une activite qui a lance cette activite web, on peut caster en OLDAbstractBaseActivity pour utiliser startActivity(intent, navigation type)
        OLDAbstractBaseActivity sourceActivity = (OLDAbstractBaseActivity) mActivity;
        // The launch itself is requested with PUSH, separate from the int stored in the extras.
        sourceActivity.startActivity(intent, NavigationActivityType.PUSH);
    }
}
