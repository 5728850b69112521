package com.telritec.mobile.common.util;

import android.net.Uri;

/**
 * URL helpers.
 */
public class UriUtils {

    /**
     * @return for an absolute URL, its path with query ("https://host/a/b?c=1" gives "/a/b?c=1");
     * any other text unchanged; null for null
     */
    public static String getPathFromUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return url;
        }
        String path = uri.getEncodedPath() != null && !uri.getEncodedPath().isEmpty() ? uri.getEncodedPath() : "/";
        return uri.getEncodedQuery() != null ? path + "?" + uri.getEncodedQuery() : path;
    }
}
