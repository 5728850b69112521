package com.telritec.mobile.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import be.misafen.library.core.network.Backend;

import java.util.List;

/**
 * Plays a Dailymotion video in its embedded web player. A video page URL
 * ("https://www.dailymotion.com/video/ID") is turned into the player URL
 * ("https://www.dailymotion.com/embed/video/ID?autoplay=1"); other URLs are loaded as given.
 * The player's full-screen view is shown over the activity and closed by the back key.
 */
public class DMWebVideoView extends WebView {

    private static final String EMBED_URL = "https://www.dailymotion.com/embed/video/%s?autoplay=1";

    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public DMWebVideoView(Context context) {
        super(context);
        init();
    }

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(Backend.url(toEmbedUrl(url)));
    }

    /**
     * Back key: leaves the full-screen player if shown, otherwise closes the activity.
     */
    public void handleBackPress(Activity activity) {
        if (mCustomView != null) {
            hideCustomView();
        } else {
            loadUrl("about:blank");
            activity.finish();
        }
    }

    static String toEmbedUrl(String url) {
        if (url == null) {
            return "about:blank";
        }
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();
        if (uri.getHost() != null && uri.getHost().contains("dailymotion.com") && segments.size() >= 2
                && "video".equals(segments.get(0))) {
            String id = segments.get(1);
            int underscore = id.indexOf('_');
            return String.format(EMBED_URL, underscore > 0 ? id.substring(0, underscore) : id);
        }
        return url;
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (!(getContext() instanceof Activity)) {
            callback.onCustomViewHidden();
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCustomView = view;
        mCustomViewCallback = callback;
    }

    private void hideCustomView() {
        if (mCustomView == null) {
            return;
        }
        if (mCustomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
        }
        mCustomView = null;
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }
}
