package com.telritec.mobile.common.helper.android;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wrappers around framework calls whose form changed across Android versions.
 */
public class APIUpgradeHelper {

    /**
     * Inflates a layout without a parent.
     */
    public static View inflate(LayoutInflater inflater, int layoutResId) {
        return inflater.inflate(layoutResId, null, false);
    }

    /**
     * Inflates a layout without a parent; attachToRoot has no effect without a parent.
     */
    public static View inflate(LayoutInflater inflater, int layoutResId, boolean attachToRoot) {
        return inflater.inflate(layoutResId, null, attachToRoot);
    }

    /**
     * Inflates a layout with the parent's layout parameters, without attaching it: the caller adds
     * the view where it wants it.
     */
    public static View inflate(LayoutInflater inflater, int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    /**
     * Renders HTML text (a null text gives an empty one).
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY);
    }
}
