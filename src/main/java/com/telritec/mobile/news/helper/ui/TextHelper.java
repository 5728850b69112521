/*
 * Sets a TextView's text from a format string resource. The first argument is one of several name
 * resources and the second is a caller-supplied string, and the result is parsed as HTML. The four
 * public methods differ only in which name resource they pass.
 */
package com.telritec.mobile.news.helper.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.news.R;

/**
 * UI Text helper to agregate the text style logic into only one place.
 */
public class TextHelper {

    public static void setAppName(Context context, TextView textView, int resId, String toReplaceWithStr) {
        setText(context, textView, resId, R.string.app_name, toReplaceWithStr);
    }

    public static void setAppGroup(Context context, TextView textView, int resId, String toReplaceWithStr) {
        setText(context, textView, resId, R.string.app_group, toReplaceWithStr);
    }

    public static void setGroupNameDu(Context context, TextView textView, int resId, String toReplaceWithStr) {
        setText(context, textView, resId, R.string.app_group_du, toReplaceWithStr);
    }

    public static void setGroupNameAu(Context context, TextView textView, int resId, String toReplaceWithStr) {
        setText(context, textView, resId, R.string.app_group_au, toReplaceWithStr);
    }

    /**
     * Does nothing if textView is null; a null or empty replacement is formatted as an empty
     * string.
     */
    private static void setText(Context context, TextView textView, int resId, int toReplaceWetRes, String toReplaceWithStr) {
        if (textView != null) {
            try {
                if (!TextUtils.isEmpty(toReplaceWithStr)) {
                    textView.setText(APIUpgradeHelper.fromHtml(String.format(context.getString(resId), context.getString(toReplaceWetRes), toReplaceWithStr)));
                } else {
                    // With a null or empty replacement, an empty string is passed as
                    // the second argument.
                    textView.setText(APIUpgradeHelper.fromHtml(String.format(context.getString(resId), context.getString(toReplaceWetRes), "")));
                }
            } catch (Exception e) {
                // Reached when formatting or HTML parsing throws, for example when the format
                // resource asks for more arguments than the two given; the raw resource text is
                // then shown without HTML parsing.
                textView.setText(context.getString(resId));
            }
        }
    }
}
