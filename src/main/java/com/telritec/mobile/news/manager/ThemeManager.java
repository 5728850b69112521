package com.telritec.mobile.news.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telritec.mobile.common.helper.ui.HexadecimalColorValidator;
import com.telritec.mobile.news.R;

/**
 * Colours of the bars and refresh indicators: a section's own colour ("#RRGGBB") when it has a
 * valid one, the app colour otherwise.
 */
public class ThemeManager {

    /**
     * Factor applied to the toolbar colour to get the (darker) status bar colour.
     */
    private static final float STATUS_BAR_DARKEN = 0.8f;

    public static int getToolbarBackgroundColor(Context context, String color) {
        if (!TextUtils.isEmpty(color) && HexadecimalColorValidator.isValid(color)) {
            try {
                return Color.parseColor(color.trim());
            } catch (IllegalArgumentException ignored) {
                // falls back to the app colour
            }
        }
        return ContextCompat.getColor(context, R.color.app_color);
    }

    public static int getStatusBackgroundColor(Context context, String color) {
        int toolbar = getToolbarBackgroundColor(context, color);
        return Color.argb(Color.alpha(toolbar),
                (int) (Color.red(toolbar) * STATUS_BAR_DARKEN),
                (int) (Color.green(toolbar) * STATUS_BAR_DARKEN),
                (int) (Color.blue(toolbar) * STATUS_BAR_DARKEN));
    }

    public static int getSwipeRefreshLayoutColor(Context context, String color) {
        return getToolbarBackgroundColor(context, color);
    }
}
