package com.telritec.mobile.news.factory.builder;

import com.telritec.mobile.common.helper.ExceptionHelper;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;

/**
 * Factory responsible of building BridgeKiosk.
 * This factory is supposed to be a singleton.
 */
public class BridgeKioskFactory {

    /**
     * TAG is only used to label exceptions handled in create().
     */
    private static final String TAG = "PaywallAdFactory";
    private static IBridgeKiosk sInstance = null;

    /**
     * Create a BridgeKiosk using reflection.
     * @param className Name of the class.
     * @return BridgeKiosk
     */
    public static IBridgeKiosk create(String className) {
        try {
            // Every successful call replaces the shared instance. If loading or instantiating the
            // class throws, the exception is only handled, and the previous instance is returned
            // (null before any success).
            sInstance = (IBridgeKiosk) Class.forName(className).newInstance();
        } catch (Exception e) {
            ExceptionHelper.handleException(TAG, e);
        }
        return sInstance;
    }

    /**
     * Get the singleton instance built by {@link #create(String)}.
     * @return BridgeKiosk, or null if not created yet
     */
    public static IBridgeKiosk getInstance() {
        return sInstance;
    }

}
