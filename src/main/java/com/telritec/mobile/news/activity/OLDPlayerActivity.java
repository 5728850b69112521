/*
 * Plays the video passed in the intent extras under EXTRA__VIDEO, choosing the view by provider.
 * onCreate hides the toolbar and shows an error info view when the extras, the video or its URL
 * are missing. Otherwise it builds a DMWebVideoView for DAILYMOTION or a JavaScript-enabled
 * WebView for every other provider, and makes that view the main view. Resume, pause and destroy
 * are forwarded only to the WebView, onStop finishes the activity for YOUTUBE videos, and back
 * presses go to the DMWebVideoView when one exists.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.widget.DMWebVideoView;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPIVideo;

/**
 * Display a video player. Dailymotion videos are played in a DMWebVideoView, other videos in a WebView.
 *
 * @see DMWebVideoView
 */
public class OLDPlayerActivity extends OLDAbstractBaseActivity
{

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    public static final String EXTRA__VIDEO = "extra.video";

    public static String TAG = com.telritec.mobile.news.activity.OLDPlayerActivity.class.getSimpleName();

    /**
     * After a successful onCreate exactly one of mWebView and mDMWebVideoViewDailymotion is
     * non-null; after an error return both stay null, which the lifecycle methods check for.
     */
    private WebView mWebView;

    private DPIVideo mVideo;

    private DMWebVideoView mDMWebVideoViewDailymotion;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        hideToolbar(false);

        Bundle bundle = getIntent().getExtras();

        if (bundle == null)
        {
            displayInfoView(R.string.message__player__error);

            return;
        }

        // Read as a parcelable; a missing key gives null, which the next check turns into the
        // error view.
        mVideo = bundle.getParcelable(EXTRA__VIDEO);

        if (mVideo == null || TextUtils.isEmpty(mVideo.getUrl()))
        {
            displayInfoView(R.string.message__player__error);

            return;
        }

        // Any provider other than DAILYMOTION, YOUTUBE included, goes to the plain WebView branch.
        if (DPIVideo.VideoProvider.DAILYMOTION == mVideo.getProvider())
        {
            mDMWebVideoViewDailymotion = new DMWebVideoView(this);
            mDMWebVideoViewDailymotion.loadUrl(mVideo.getUrl());
            setMainView(mDMWebVideoViewDailymotion);
        }
        else
        {
            mWebView = new WebView(this);
            setMainView(mWebView);
            mWebView.getSettings();
            // These settings fit the page to the screen width and let the page's player run
            // scripts and use DOM storage.
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.loadUrl(mVideo.getUrl());
        }
    }


    @Override
    protected void onResume()
    {

        super.onResume();

        if (mWebView != null)
        {
            mWebView.onResume();
        }
    }


    @Override
    protected void onPause()
    {

        super.onPause();

        if (mWebView != null)
        {
            mWebView.onPause();
        }
    }


    @Override
    protected void onStop()
    {

        super.onStop();

        // A YOUTUBE video closes the activity as soon as the screen stops being visible, so it is
        // not shown again on return; other providers keep the activity alive.
        if (mVideo != null && DPIVideo.VideoProvider.YOUTUBE == mVideo.getProvider())
        {
            finish();
        }
    }


    @Override
    protected void onDestroy()
    {

        super.onDestroy();

        // Releases the WebView after the base class has run its own teardown.
        if (mWebView != null)
        {
            mWebView.destroy();
        }
    }


    @Override
    public void onBackPressed()
    {

        // The DMWebVideoView receives this activity and handles the press itself; super is
        // skipped, so the default back behaviour does not run here.
        if (mDMWebVideoViewDailymotion != null)
        {
            mDMWebVideoViewDailymotion.handleBackPress(this);

            return;
        }

        super.onBackPressed();
    }


    /**
     * Returns the navigation type about this activity.
     *
     * @return {@link OLDPlayerActivity#NAVIGATION_TYPE}
     */
    @Nullable
    @Override
    protected NavigationActivityType getNavigationActivityType()
    {

        return NAVIGATION_TYPE;
    }
}
