package com.telritec.mobile.news.helper.communication;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telritec.mobile.common.helper.AppHelper;
import com.telritec.mobile.common.util.WebservicesUtils;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.helper.util.ExceptionHelper;
import com.telritec.mobile.news.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Static WebService helper.
 */
public class WebserviceHelper extends WebservicesUtils {

    private static final String TAG = WebserviceHelper.class.getSimpleName();

    ////////////////
    // REQUEST HEADER  //
    ////////////////

    /**
     * Compute the custom request headers:
     * <ul>
     * <li>Cookie : login token if logged in, anonymous id otherwise.</li>
     * <li>User-Agent.</li>
     * <li>X-Redirect-Supported : true.</li>
     * </ul>
     *
     * @param context the {@link Context}.
     * @return The custom headers to add to some HTTP requests.
     */
    public static Map<String, String> getCustomHttpRequestHeaders(final Context context) {
        // A new map is built on every call, so callers may add or change entries without affecting
        // other requests.
        final Map<String, String> headerMap = new HashMap<>();
        // Exactly one cookie is sent: the login token when one exists, otherwise the anonymous id.
        headerMap.put("Cookie", formatRequestHeaderCookies(context));
        headerMap.put("User-Agent", formatRequestHeaderUserAgent(context));
        headerMap.put("X-Redirect-Supported", String.valueOf(true));
        return headerMap;
    }

    /**
     * Format the cookie for the request header.
     *
     * @param context the {@link Context}.
     * @return The cookies list by a string.
     */
    private static String formatRequestHeaderCookies(final Context context) {
        final StringBuilder cookies = new StringBuilder();
        if (BridgeKioskFactory.getInstance().getLoginToken(context)!=null) {
            // Produces "name=value;" with a trailing semicolon, for example "token=abc;".
            cookies.append(String.format(AppConfigurator.getLocale(), "%s=%s;", AppConfigurator.getServicesSSOCookieLoginToken(context), BridgeKioskFactory.getInstance().getLoginToken(context)));
        } else {
            // Only %s is used here, so the locale choice cannot change the output of either
            // branch.
            cookies.append(String.format("%s=%s;", "externalId", UserManager.getAnonymousId(context)));
        }
        return cookies.toString();
    }

    /**
     * Compute the User-Agent of the app. Use device type, manufacturer, OS version and current version of the running application.
     *
     * @param context the {@link Context}.
     * @return The User-Agent of the app.
     */
    private static String formatRequestHeaderUserAgent(final Context context) {
        // These defaults are used when the package lookup fails, giving "Unknown (0)" in the
        // User-Agent.
        int mVersionCode = 0;
        String mVersionNumber = "Unknown";
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mVersionCode = packageInfo.versionCode;
            mVersionNumber = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // The failure is reported and the header is still built with the defaults.
            ExceptionHelper.handleException(TAG, nameNotFoundException, true, "Can't retrieve package info");

        }
        // Example result: "Tablet;<manufacturer> <model>;Android;13 (33);<package>;2.4.0 (240)".
        // The locale governs how the %d version code is rendered.
        return String.format(AppConfigurator.getLocale(), "%s;%s %s;Android;%s (%s);%s;%s (%d)",
                AppHelper.isTablet(context) ? "Tablet" : "Smartphone",
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                context.getPackageName(), mVersionNumber, mVersionCode);
    }
}
