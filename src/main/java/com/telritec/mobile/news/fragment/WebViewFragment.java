/*
 * Hosts a single WebView in a platform Fragment. newInstance stores the URL, a cookie and a flag
 * in the arguments. onCreateView builds the WebView with JavaScript and DOM storage, then either
 * restores its saved history or calls loadWebView. loadWebView checks the network, sets the cookie
 * for the target's scheme and authority, turns on the host's toolbar progress bar and loads the
 * page; the WebViewClient turns the bar off when a page finishes.
 */
package com.telritec.mobile.news.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;

import be.misafen.library.core.network.Backend;

/**
 * A web page of the app (account pages, legal pages, custom menu entries), with its history for
 * the back key. A cookie ("name=value") can be set for the page's host first, e.g. the SSO login
 * cookie of the account pages. Without a connection the screen shows the network error, and the
 * page loads when the network comes back.
 */
@SuppressWarnings("deprecation")
public class WebViewFragment extends Fragment {

    private static final String ARG__URL = "arg.url";
    private static final String ARG__COOKIE = "arg.cookie";
    private static final String ARG__HAS_SSO_COOKIE = "arg.has_sso_cookie";

    /**
     * Null before onCreateView and after onDestroyView; each public method checks it, so calls
     * outside that span do nothing.
     */
    private WebView mWebView;

    public static WebViewFragment newInstance(String url, String cookie, boolean hasSSOCookie) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG__URL, url);
        arguments.putString(ARG__COOKIE, cookie);
        arguments.putBoolean(ARG__HAS_SSO_COOKIE, hasSSOCookie);
        fragment.setArguments(arguments);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar is cleared for every finished page, including pages reached
                // through links inside the view.
                super.onPageFinished(view, url);
                if (getActivity() instanceof OLDAbstractBaseActivity) {
                    ((OLDAbstractBaseActivity) getActivity()).showToolbarProgressBar(false);
                }
            }
        });
        // When there is saved state, the WebView's own history is restored instead of reloading
        // the starting URL.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else {
            loadWebView();
        }
        return mWebView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // Writes the WebView's history into the fragment's state so that onCreateView can
            // restore it.
            mWebView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Releases the WebView when its view goes away; the field is nulled so that later
            // calls find no WebView.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /**
     * Loads the page (sets its cookie first); without a connection shows the network error.
     */
    public void loadWebView() {
        // Returns without doing anything when there is no WebView, no arguments or no URL, so the
        // host can call it at any point in the lifecycle.
        if (mWebView == null || getArguments() == null) {
            return;
        }
        String url = getArguments().getString(ARG__URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Local file: URLs skip the connectivity check. Any other URL without a connection shows
        // the host's network error view, when the host is an OLDAbstractBaseActivity, and nothing
        // is loaded.
        if (!url.startsWith("file:") && !AppHelper.isNetworkConnection(getActivity())) {
            if (getActivity() instanceof OLDAbstractBaseActivity) {
                ((OLDAbstractBaseActivity) getActivity()).displayNetworkErrorView();
            }
            return;
        }
        // Only non-file URLs are passed through Backend.url before loading.
        String target = url.startsWith("file:") ? url : Backend.url(url);
        String cookie = getArguments().getString(ARG__COOKIE);
        if (!TextUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cookie is registered against the target's scheme and authority only, leaving out
            // the path and query.
            cookieManager.setCookie(Uri.parse(target).getScheme() + "://" + Uri.parse(target).getAuthority(), cookie);
        }
        if (getActivity() instanceof OLDAbstractBaseActivity) {
            ((OLDAbstractBaseActivity) getActivity()).showToolbarProgressBar(true);
        }
        mWebView.loadUrl(target);
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }
}
