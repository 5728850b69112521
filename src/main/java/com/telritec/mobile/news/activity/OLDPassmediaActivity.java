/*
 * Loads a web page from the manager's configureUrl in a WebView with JavaScript enabled, and
 * watches each navigation. When a requested URL contains the redirection path, it is handed to
 * getUserInfo and the WebView does not load it. Other URLs load normally. The toolbar progress bar
 * is shown for each navigation and hidden on registration links, on the redirection and when a
 * page finishes. The screen is pushed on phones and presented otherwise.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.manager.PassmediaManager;

public class OLDPassmediaActivity extends OLDAbstractBaseActivity {

    // URL de redirection Passmedia contenant le code a recuperer
    private static final String PASSMEDIA_REDIRECTION_URL = "/social/passmedia/app?unitId=examplenews_mobile_prod&code";

    // VIEWS
    private WebView mWebView;

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainView(R.layout.fragment_webview);
        mWebView = (WebView) mViewMainContent.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The custom client intercepts navigations, while the chrome client is the default one.
        mWebView.setWebViewClient(new PassmediaWebViewClient());
        String url = PassmediaManager.configureUrl(this);
        mWebView.loadUrl(url);
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        // Phones use the push type, and every other device presents the screen.
        if (isSmartphone()) {
            return NAVIGATION_TYPE;
        } else {
            return NavigationActivityType.PRESENT;
        }
    }

    // ---------------------------------------------------
    // INNER CLASS
    // ---------------------------------------------------

    private class PassmediaWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            ((OLDAbstractBaseActivity) getActivity()).showToolbarProgressBar(true);

            // The contains checks below match anywhere in the URL, including the query.
            String url = request.getUrl().toString();

            // lien d'inscription Passmedia
            if (url.contains("inscription")) {
                ((OLDAbstractBaseActivity) getActivity()).showToolbarProgressBar(false);
            }

            // redirection Passmedia avec le code
            if (url.contains(PASSMEDIA_REDIRECTION_URL)) {
                ((OLDAbstractBaseActivity) getActivity()).showToolbarProgressBar(false);
                PassmediaManager.getUserInfo(getActivity(), url);
                // Returning true stops the WebView from loading the redirection URL itself.
                return true;
            }

            // Returning false lets the WebView load any other URL.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress bar for every finished page, including pages reached without
            // interception.
            super.onPageFinished(view, url);
            ((OLDAbstractBaseActivity) getActivity()).showToolbarProgressBar(false);
        }
    }
}
