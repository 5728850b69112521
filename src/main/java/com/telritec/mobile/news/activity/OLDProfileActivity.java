/*
 * Shows the SSO account-update page inside the web view base class. onCreate adds a PUSH
 * navigation type and an SSO cookie flag to the intent extras before super.onCreate runs. getUrl
 * builds the page address from the configured service URL. Closing the screen asks SSOManager for
 * the profile again, and back first opens the main news screen.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.manager.SSOManager;

/**
 * Display a WebView with APPS profile account.
 */
public class OLDProfileActivity extends OLDWebViewActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        Bundle bundle = new Bundle();
        // Stored as the enum's ordinal int; these extras are added before super.onCreate so the
        // base class sees them when it reads the intent.
        bundle.putInt("extra.navigation_activity_type", NavigationActivityType.PUSH.ordinal());
        bundle.putBoolean("extra.has_sso_cookie", true);
        getIntent().putExtras(bundle);

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy()
    {

        // Requests the profile again as the screen closes, passing null as the listener so no
        // result is handled here.
        SSOManager.getProfile(this, null);

        super.onDestroy();
    }


    /**
     * Returns profile's url
     *
     * @return profile's url.
     */
    @Override
    protected String getUrl()
    {

        // Appends a fixed query string, e.g. a configured URL U becomes
        // U?popup=validation&webview=1.
        return String.format("%s%s", AppConfigurator.getServiceSSOUpdateAccountUrl(this), "?popup=validation&webview=1");
    }


    /**
     * Returns to MainNewsActivity
     */
    @Override
    public void onBackPressed()
    {

        // The main news activity is started before super closes this one.
        AppHelper.displayMainNewsActivity(this);
        super.onBackPressed();
    }
}
