/*
 * Shows a web page in a WebViewFragment under a toolbar, with the URL and the toolbar label both
 * read from intent extras. The fragment is created only when there is no saved state and is
 * otherwise looked up by its tag, so mWebViewFragment points at the live fragment after
 * recreation. Back presses first walk the web view's history, and a regained network connection
 * reloads the page.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.fragment.WebViewFragment;

public class OLDInfoActivity extends OLDAbstractBaseActivity {

    public static String TAG = "OLDInfoActivity";

	// ********************************************************************************************************************
    // Constants
    // ********************************************************************************************************************

    public static final String EXTRA__LABEL = "extra.label";
    public static final String EXTRA__URL = "extra.url";

    public static final String FRAGMENT__WEBVIEW = "fragment.webview";

	public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;
    
  	// ********************************************************************************************************************
    // Private attributes
    // ********************************************************************************************************************

    private WebViewFragment mWebViewFragment;

	// ********************************************************************************************************************
    // Activity cycle
    // ********************************************************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        this.setMainView(R.layout.activity_info);

        Bundle extras = getIntent().getExtras();
        // Both EXTRA__URL and EXTRA__LABEL are read from the intent extras; the URL is used only
        // when the fragment is first created.
        String url = extras.getString(EXTRA__URL);

        this.drawToolbar(false, true, getIntent().getExtras().getString(EXTRA__LABEL));

        // The transaction is not on the back stack, so super.onBackPressed finishes the activity.
        // commitAllowingStateLoss lets the commit proceed even after state has been saved.
        if (savedInstanceState == null) {
            mWebViewFragment = WebViewFragment.newInstance(url, null, false);
            this.getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, mWebViewFragment, FRAGMENT__WEBVIEW)
                    .commitAllowingStateLoss();
        } else {
            // After recreation the fragment manager restores the fragment under FRAGMENT__WEBVIEW,
            // so it is found by that tag instead of being created again.
            mWebViewFragment = (WebViewFragment) this.getFragmentManager().findFragmentByTag(FRAGMENT__WEBVIEW);
        }

    }

    @Override
    public void onBackPressed() {
        // Check if the web view can go back
        if (mWebViewFragment.canGoBack()) {
            mWebViewFragment.goBack();
        }
        else {
            // Reached only when the web history has nothing to go back to; this leaves the
            // activity.
            super.onBackPressed();
        }
    }

	// ********************************************************************************************************************
    // Callbacks
    // ********************************************************************************************************************

    @Override
    public NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    protected void onNetworkAvailable() {
        // findFragmentByTag can return null, in which case the field is null and the reload is
        // skipped.
        if (mWebViewFragment != null) {
            mWebViewFragment.loadWebView();
        }
    }

}
