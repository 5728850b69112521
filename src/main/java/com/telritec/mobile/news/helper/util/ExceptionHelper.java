package com.telritec.mobile.news.helper.util;

import android.content.Context;
import android.util.Log;

import com.telritec.mobile.news.R;
import com.telritec.mobile.news.helper.ui.UserMessageHelper;

/**
 * Reports exceptions that the news library handles.
 */
public class ExceptionHelper {

    /**
     * Logs the exception under the caller's tag: as an error when it must be reported, as a
     * warning otherwise.
     */
    public static void handleException(String tag, Throwable throwable, boolean report) {
        handleException(tag, throwable, report, null);
    }

    /**
     * Same, with a message that says what failed.
     */
    public static void handleException(String tag, Throwable throwable, boolean report, String message) {
        String text = message != null ? message : (throwable != null ? String.valueOf(throwable.getMessage()) : "null");
        String safeTag = tag != null ? tag : "ExceptionHelper";
        if (report) {
            Log.e(safeTag, text, throwable);
        } else {
            Log.w(safeTag, text, throwable);
        }
    }

    /**
     * Tells the user that the downloads cannot be stored (external storage not available).
     */
    public static void handleExternalStorageUnmountedException(Context context) {
        if (context != null) {
            UserMessageHelper.showSnackBarError(context, context.getString(R.string.message__error__unknown));
        }
    }
}
