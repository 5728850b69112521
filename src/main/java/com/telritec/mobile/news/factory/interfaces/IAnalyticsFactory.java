/*
 * Declares the tracking calls the app makes: screen views and events named by int or String
 * arguments, calls aimed at particular services, and updating and reading user properties.
 */
package com.telritec.mobile.news.factory.interfaces;

import android.content.Context;
import android.os.Bundle;

import com.telritec.mobile.news.entity.dpi.DPIArticle;

import java.util.Map;

/**
 * Analytics of the news library.
 */
public interface IAnalyticsFactory {

    void trackGAView(Context context, int screenName);

    void trackGAView(Context context, String screenName, String position);

    void trackGAEvent(Context context, int category, int action);

    /**
     * Adds a free-text label to the same category and action pair as the overload above.
     */
    void trackGAEvent(Context context, int category, int action, String label);

    void trackWeboramaView(Context context, DPIArticle article);

    void trackFirebaseEvent(Context context, String event, Bundle bundle);

    void trackCustom(Context context, String event);

    void trackFacebookEvent(Context context, String event, Bundle bundle);

    void updateUserProperties(Context context);

    Map<String, String> getUserProperties(Context context);
}
