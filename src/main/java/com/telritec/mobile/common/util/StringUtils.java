package com.telritec.mobile.common.util;

import android.net.Uri;

import org.jsoup.parser.Parser;

import java.util.List;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * @return the text with its first letter in upper case
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * @return true when the text contains one of the (non-empty) values
     */
    public static boolean containsFromArrayList(String text, List<String> values) {
        if (text == null || values == null) {
            return false;
        }
        for (String value : values) {
            if (value != null && !value.isEmpty() && text.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the text with its HTML entities ("&amp;amp;", "&amp;eacute;", ...) decoded
     */
    public static String decodedString(String text) {
        if (text == null) {
            return null;
        }
        return Parser.unescapeEntities(text, false);
    }

    /**
     * @return the last path segment of the URL (its file name), without query or fragment; the
     * text itself when it has no "/"
     */
    public static String getLastBitFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String segment = Uri.parse(path).getLastPathSegment();
        if (segment != null) {
            return segment;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
