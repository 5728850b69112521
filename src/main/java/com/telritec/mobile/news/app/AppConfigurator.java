package com.telritec.mobile.news.app;

import android.content.Context;
import android.text.TextUtils;

import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.Reference;
import com.telritec.mobile.news.entity.menu.MenuItemCustom;
import com.telritec.mobile.news.manager.PreferencesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Configuration of the news library for this app: which features are on, the menu entries, the
 * service URLs (account and SSO back ends, widgets), and the references of the settings screen.
 * The editorial base URL itself is a preference (see PreferencesManager).
 */
public class AppConfigurator extends com.telritec.mobile.common.manager.AppConfigurator {

    /**
     * Account web site (profile, password, subscriptions) and API gateway of the SSO back end.
     */
    private static final String ACCOUNT_URL = "https://account.news.example";
    private static final String SSO_URL = "https://api-gateway.news.example";

    /**
     * Name of the cookie that carries the SSO login token to the web pages.
     */
    private static final String SSO_COOKIE_LOGIN_TOKEN = "ssoLoginToken";

    /**
     * OAuth client id the Google sign-in asks an id token for.
     */
    private static final String GOOGLE_SIGN_IN_CLIENT_ID = "news-app.apps.googleusercontent.com";

    /**
     * Locale of the texts and dates of the app (French, Belgium).
     */
    private static final Locale LOCALE = new Locale("fr", "BE");

    // ------------------------------------------------------------------ General

    public static Locale getLocale() {
        return LOCALE;
    }

    /**
     * @return true when the value is set: not empty and not "0" (the configuration's "off")
     */
    public static boolean hasValidValue(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value.trim());
    }

    public static AppTheme getGeneralDesignTheme(Context context) {
        return AppTheme.LIGHT;
    }

    public static boolean isGeneralDesignMenuItemKioskOnlyTextEnabled(Context context) {
        return false;
    }

    public static boolean isGeneralDesignSectionTitleBottomDecorationEnabled(Context context) {
        return false;
    }

    public static boolean isGeneralDesignToolbarTakeSectionColorEnabled(Context context) {
        return true;
    }

    public static boolean isGeneralStartupOnboardingEnabled(Context context) {
        return false;
    }

    /**
     * @return the standard menu entries, in order, as their configured names
     */
    public static List<String> getGeneralMenuStandardItems(Context context) {
        return Arrays.asList(
                context.getString(R.string.conf__menu__NEWS),
                context.getString(R.string.conf__menu__FAVORITES),
                context.getString(R.string.conf__menu__KIOSK),
                context.getString(R.string.conf__menu__PURCHASES));
    }

    /**
     * @return the configured custom menu entries (web pages); none in this app
     */
    public static List<MenuItemCustom> getGeneralMenuCustomItems(Context context) {
        return Collections.emptyList();
    }

    // ------------------------------------------------------------------ Account

    public static boolean isGeneralAccountSSOEnabled(Context context) {
        return true;
    }

    public static boolean isGeneralAccountNativePasswordRecoveryEnabled(Context context) {
        return true;
    }

    public static boolean isGeneralAccountSSORegistrationSuccessLoginEnabled(Context context) {
        return true;
    }

    public static boolean isGeneralAccountFacebookLoginEnabled(Context context) {
        return false;
    }

    public static boolean isGeneralAccountGoogleSignInEnabled(Context context) {
        return false;
    }

    public static boolean isGeneralAccountPassMediaLoginEnabled(Context context) {
        return false;
    }

    public static boolean isServicesAccountCharlieEnabled(Context context) {
        return false;
    }

    public static String getServicesAccountManageAccountUrl(Context context) {
        return ACCOUNT_URL + "/";
    }

    public static String getServiceSSOUpdateAccountUrl(Context context) {
        return ACCOUNT_URL + "/profile";
    }

    public static String getServicesAccountPasswordRecoveryWebviewUrl(Context context) {
        return ACCOUNT_URL + "/password";
    }

    /**
     * @return the page where a paper subscriber creates an account, "0" when there is none
     */
    public static String getServicesAccountSubscriberPaperRegistrationUrl(Context context) {
        return "0";
    }

    public static String getServicesSSOUrl(Context context) {
        return SSO_URL;
    }

    public static String getServicesSSOLoginManagerUrl(Context context) {
        return SSO_URL + "/loginmanager";
    }

    public static String getServicesSSOProfileManagerUrl(Context context) {
        return SSO_URL + "/profilemanager";
    }

    public static String getServicesSSOCookieLoginToken(Context context) {
        return SSO_COOKIE_LOGIN_TOKEN;
    }

    public static String getServicesGoogleSignInClientId(Context context) {
        return GOOGLE_SIGN_IN_CLIENT_ID;
    }

    // ------------------------------------------------------------------ News

    public static boolean isMenuLoadedFromAssets(Context context) {
        return false;
    }

    public static boolean isNewsSectionSelectiveHomePageEnabled(Context context) {
        return false;
    }

    public static boolean isNewsSectionLogoFirstSectionEnabled(Context context) {
        return true;
    }

    public static boolean isNewsArticlePicturesGalleryDisplayed(Context context) {
        return true;
    }

    public static boolean isNewsArticleFacebookCommentsEnabled(Context context) {
        return false;
    }

    /**
     * @return the hosts of the links that are articles of the app (opened natively)
     */
    public static List<String> getServicesSingleArticleReadableUrls(Context context) {
        List<String> hosts = new ArrayList<>();
        String host = PreferencesManager.getAnalyticsHostname(context);
        if (!TextUtils.isEmpty(host)) {
            hosts.add(host);
        }
        return hosts;
    }

    /**
     * @return the links that leave the app for the browser
     */
    public static List<String> getServicesSingleArticleNativeNavigationUrls(Context context) {
        return Collections.emptyList();
    }

    /**
     * @return the links handed to other apps (stores, social networks)
     */
    public static List<String> getServicesDiverseExternalServices(Context context) {
        return Arrays.asList("play.google.com", "market://", "facebook.com", "twitter.com", "x.com", "instagram.com", "wa.me");
    }

    /**
     * @return the election results page, a format whose %s is the results widget path
     */
    public static String getServicesWidgetElectionsUrl(Context context) {
        return PreferencesManager.getPrefConfigBaseUrlProd(context) + "elections/%s";
    }

    // ------------------------------------------------------------------ Advertising

    /**
     * @return the interstitial ad units of the replica reader, by page interval; none in this app
     */
    public static SortedMap<Integer, String> getAdvertisingDFPReaderUnitId(Context context) {
        return new TreeMap<>();
    }

    // ------------------------------------------------------------------ References

    /**
     * @return the legal references of the settings screen
     */
    public static List<Reference> getReferencesTerms(Context context) {
        return Collections.emptyList();
    }

    /**
     * @return the support references of the settings screen
     */
    public static List<Reference> getReferencesSupport(Context context) {
        return Collections.emptyList();
    }

    /**
     * @return the page that explains the sharing of an account
     */
    public static String getReferencesTermsShare(Context context) {
        return PreferencesManager.getPrefConfigBaseUrlProd(context);
    }
}
