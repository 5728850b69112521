package com.telritec.mobile.common.helper;

import android.util.Log;

/**
 * Reports an exception that the caller handles: it is logged with its stack trace under the
 * caller's tag.
 */
public class ExceptionHelper {

    public static void handleException(String tag, Throwable throwable) {
        Log.e(tag != null ? tag : "ExceptionHelper", throwable != null ? String.valueOf(throwable.getMessage()) : "null", throwable);
    }
}
