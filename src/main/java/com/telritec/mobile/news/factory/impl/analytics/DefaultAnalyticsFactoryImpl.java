package com.telritec.mobile.news.factory.impl.analytics;

import android.content.Context;
import android.os.Bundle;

import com.telritec.mobile.common.manager.LogsManager;
import com.telritec.mobile.common.util.UriUtils;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.factory.interfaces.IAnalyticsFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Only Firebase events do any work here. The other tracking methods are empty, and
 * getUserProperties() returns an empty map.
 */
public class DefaultAnalyticsFactoryImpl implements IAnalyticsFactory {

    /**
     * Track google content view.
     * @param context Context
     * @param screenName Screen name resource id
     */
    @Override
    public void trackGAView(Context context, int screenName) {
        // Resolves the string resource and forwards with a null position to the String overload,
        // which is empty here.
        trackGAView(context, context.getString(screenName), null);
    }

    /**
     * Track google content view.
     * @param context Context
     * @param screenName Screen name
     * @param position Position
     */
    @Override
    public void trackGAView(Context context, String screenName, String position) {

    }

    /**
     * Track an event in GA.
     * @param context Context
     * @param category Category of event
     * @param action Action associated to category
     */
    @Override
    public void trackGAEvent(Context context, int category, int action) {
        // Forwards with a null label to the four-argument overload, which is empty here.
        trackGAEvent(context, category, action, null);
    }

    /**
     * Track an event in GA.
     * @param context Context
     * @param category Category of event
     * @param action Action associated to category
     * @param label Label associated to category and action
     */
    @Override
    public void trackGAEvent(Context context, int category, int action, String label) {

    }

    /**
     * Track WEBORAMA
     * @param context Context
     * @param dpiArticle Article
     */
    @Override
    public void trackWeboramaView(Context context, DPIArticle dpiArticle) {

    }

    /**
     * Track Firebase event
     * @param context Context
     * @param event Event triggered
     * @param bundle Bundle associated to event
     */
    @Override
    public void trackFirebaseEvent(Context context, String event, Bundle bundle) {

        // We track data only if event is set
        if (event != null) {

            // If Google is not instantiated, the event is dropped, not queued.
            if (isGoogleInstantiated(context)) {

                LogsManager.log(LogsManager.LogEvent.ANALYTICS,
                        String.format("trackFirebaseEvent():  [Event: %s]", event));

                // A null bundle means nothing is sent to the kiosk, even when the event is set.
                if (bundle != null) {

                    // Log each parameter of the bundle
                    for (String key : bundle.keySet()) {
                        // Parameters are logged before the url rewrite below, so the log shows the
                        // original url.
                        LogsManager.log(LogsManager.LogEvent.ANALYTICS,
                                String.format("\t\t\t\t\t\t\t[Param: %s => %s]", key, bundle.get(key)));
                    }

                    if (bundle.containsKey("url")) {
                        // If URL, trim protocol from the bundle.
                        // Record the result if not the same as initial string.
                        String url = bundle.getString("url");
                        // The caller's bundle is changed in place. The url is kept as is when
                        // getPathFromUrl returns null or returns the same string.
                        String path = UriUtils.getPathFromUrl(url);
                        if (path != null && !path.equals(url)) {
                            bundle.putString("url", path);
                        }
                    }
                    // Needs BridgeKioskFactory.create() to have succeeded, since getInstance() is
                    // null before that.
                    BridgeKioskFactory.getInstance().trackView(context, event, bundle);
                }
            }
        }
    }

    /**
     * Track Custom events.
     * @param context Context
     * @param event representing the event
     */
    @Override
    public void trackCustom(Context context, String event) {

    }

    /**
     * Track Facebook Events
     * @param context Context
     * @param event Event triggered
     * @param bundle Bundle associated to event
     */
    @Override
    public void trackFacebookEvent(Context context, String event, Bundle bundle) {
    }

    /**
     * User properties
     * @param context Context
     */
    @Override
    public void updateUserProperties(Context context) {

    }

    /**
     * @see IAnalyticsFactory#getUserProperties(Context)
     */
    @Override
    public Map<String, String> getUserProperties(Context context) {

        // A new, empty, mutable map is built on every call, so callers never share it.
        return new HashMap<>();
    }

    /**
     * Query {@link BridgeKioskFactory} to check if Google has been instantiated.
     * @param context Context
     * @return true if Google is instantiated. false otherwise.
     */
    private boolean isGoogleInstantiated(Context context) {

        return BridgeKioskFactory.getInstance().isGoogleInstantiated(context);
    }

}
