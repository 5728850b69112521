/*
 * Routes a link from the app to its destination: the system for configured external services, the
 * kiosk for journal links, the in-app web view for PDFs and other web links, the single-article
 * screen for readable URLs and relative paths, or an email composer for mailto links. Rules are
 * tried in a fixed order and the first match wins. Internal screens are started through the
 * caller's base activity with PUSH navigation and a new-task flag, so the caller must be an
 * OLDAbstractBaseActivity.
 */
package com.telritec.mobile.news.helper.communication;

import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.helper.SharingIntentHelper;
import com.telritec.mobile.common.util.StringUtils;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDAbstractBaseActivity;
import com.telritec.mobile.news.activity.OLDKioskActivity;
import com.telritec.mobile.news.activity.OLDSingleArticleActivity;
import com.telritec.mobile.news.activity.OLDWebViewActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.helper.ui.UserMessageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Static helper to manage URI limited to app context.
 */
public class UriHelper {

    public static void redirect(final Activity activity, String uri, final boolean openInWebview) {
        if (TextUtils.isEmpty(uri)) {
            UserMessageHelper.showSnackBarError(activity, R.string.message__link__error);
        } else if (StringUtils.containsFromArrayList(uri, AppConfigurator.getServicesDiverseExternalServices(activity))) {
            final Intent intentExternalService = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intentExternalService);
        } else if (uri.contains("journal.")) {
            final Intent intentMagazine = new Intent(activity, OLDKioskActivity.class);
            final Bundle extras = new Bundle();
            intentMagazine.putExtras(extras);
            intentMagazine.setData(Uri.parse(uri));
            intentMagazine.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((OLDAbstractBaseActivity) activity).startActivity(intentMagazine, NavigationActivityType.PUSH);
        } else if (uri.contains(".pdf")) {
            // Special case for pdf documents. Open using the Google Viewer
            try {
                uri = "http://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(uri.replace("%20", "+"), "UTF-8");
                openInternalWebviewUrl(activity, uri);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (StringUtils.containsFromArrayList(uri, AppConfigurator.getServicesSingleArticleReadableUrls(activity))) {
            openInternalUrl(activity, uri);
        } else if(uri.startsWith("/")){
            openInternalUrl(activity, uri);
        } else if (uri.startsWith("mailto:")) {
            final MailTo mailTo = MailTo.parse(uri);
            // Only the first recipient, subject and body parsed from the mailto link are passed to
            // the composer.
            SharingIntentHelper.shareEmail(activity, new String[]{mailTo.getTo()}, mailTo.getSubject(), mailTo.getBody());
        } else if (!openInWebview || StringUtils.containsFromArrayList(uri, AppConfigurator.getServicesSingleArticleNativeNavigationUrls(activity))) {
            com.telritec.mobile.common.helper.android.IntentHelper.openURLInBrowser(activity, uri);
        } else {
            openInternalWebviewUrl(activity, uri);
        }
    }

    private static void openInternalUrl(final Activity activity, final String uri) {
        final Intent intent = new Intent(activity, OLDSingleArticleActivity.class);
        final Bundle bundleExtras = new Bundle();
        bundleExtras.putString("extra.article_url", uri);
        // Marks the article as opened from inside the app rather than from a push notification.
        bundleExtras.putBoolean("extra.is_push", false);
        intent.putExtras(bundleExtras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((OLDAbstractBaseActivity) activity).startActivity(intent, NavigationActivityType.PUSH);
    }

    private static void openInternalWebviewUrl(final Activity activity, final String uri) {
        final Intent intent = new Intent(activity, OLDWebViewActivity.class);
        final Bundle bundleExtras = new Bundle();
        bundleExtras.putString("extra.url", uri);
        bundleExtras.putInt("extra.navigation_activity_type", NavigationActivityType.valueOf(NavigationActivityType.PUSH.name()).ordinal());
        intent.putExtras(bundleExtras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((OLDAbstractBaseActivity) activity).startActivity(intent, NavigationActivityType.PUSH);
    }


}
