package com.telritec.mobile.common.manager;

import android.util.Log;

/**
 * Debug log of the news library, grouped by subject. Each subject logs under its own tag
 * ("Logs/REPLICA", ...) at debug level.
 */
public class LogsManager {

    public enum LogEvent {
        ADVERTISING,
        ANALYTICS,
        ARTICLES_MANAGER,
        REPLICA,
        WALLY_TAGS
    }

    private static final String TAG_PREFIX = "Logs/";

    public static void log(LogEvent event, String message) {
        Log.d(TAG_PREFIX + event.name(), message != null ? message : "null");
    }
}
