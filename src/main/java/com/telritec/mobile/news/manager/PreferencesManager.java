package com.telritec.mobile.news.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telritec.mobile.news.entity.enums.NewspaperStatus;
import com.telritec.mobile.news.entity.replica.REPNewspaper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stored preferences of the news library (SharedPreferences):
 * <ul>
 * <li>"news_preferences": the user's choices (edition, home page, text size, developer mode,
 * screenshots, remember me), the read articles, the newspaper of the day, the back-end
 * configuration (base URLs, main menu feed, edition name);</li>
 * <li>"news_reader_editions": the replica editions, id to label;</li>
 * <li>"news_reader_workflow": the download workflow step of each issue, by issue id;</li>
 * <li>"news_reader_downloading": the issues being downloaded, by issue id (JSON).</li>
 * </ul>
 */
public class PreferencesManager {

    private static final String PREFS__MAIN = "news_preferences";
    private static final String PREFS__READER_EDITIONS = "news_reader_editions";
    private static final String PREFS__READER_WORKFLOW = "news_reader_workflow";
    private static final String PREFS__READER_DOWNLOADING = "news_reader_downloading";

    private static final String KEY__SSO_EDITION_ID = "sso.edition_id";
    private static final String KEY__USER_DEVELOPER_MODE_VALID_PASSWORD = "user.developer_mode_valid_password";
    private static final String KEY__USER_SCREENSHOTS_ALLOWED = "user.screenshots_allowed";
    private static final String KEY__USER_SELECTIVE_HOME_PAGE_POSITION = "user.selective_home_page_position";
    private static final String KEY__USER_TYPOGRAPHY_SIZE = "user.typography_size";
    private static final String KEY__USER_REMEMBER_ME = "user.remember_me";
    private static final String KEY__DEVELOPER_MODE_STAGE_DPI = "developer.stage_dpi";
    private static final String KEY__READ_ARTICLES = "articles.read";
    private static final String KEY__DAILY_NEWSPAPER_FULL_URL = "newspapers.daily.full_url";
    private static final String KEY__DAILY_NEWSPAPER_HALF_URL = "newspapers.daily.half_url";
    private static final String KEY__DAILY_NEWSPAPER_DATE = "newspapers.daily.date";
    private static final String KEY__DAILY_NEWSPAPER_IS_ON_DISK = "newspapers.daily.is_on_disk";
    private static final String KEY__DAILY_NEWSPAPER_IS_PURCHASED = "newspapers.daily.is_purchased";
    private static final String KEY__CONFIG_BASE_URL_PROD = "config.base_url.prod";
    private static final String KEY__CONFIG_BASE_URL_STAGE = "config.base_url.stage";
    private static final String KEY__CONFIG_MENU_PRIMARY_FEED_PROD = "config.menu.primary_feed.prod";
    private static final String KEY__CONFIG_EDITION_NAME_NEWS = "config.edition_name.news";

    /**
     * Editorial back end of the app (production and stage).
     */
    private static final String DEFAULT__BASE_URL_PROD = "https://www.sudinfo.be/";
    private static final String DEFAULT__BASE_URL_STAGE = "https://www.stage.sudinfo.be/";
    private static final String DEFAULT__MENU_PRIMARY_FEED_PROD = "api/menu/apps/main.json";
    private static final String DEFAULT__EDITION_NAME_NEWS = "Sudinfo";
    private static final int DEFAULT__TYPOGRAPHY_SIZE = 16;

    private static final Gson GSON = new Gson();

    private static SharedPreferences main(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS__MAIN, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------ SSO

    /**
     * @return the edition chosen by the user (the replica edition id), null when none was chosen
     */
    public static String getPrefSSOEditionId(Context context) {
        return main(context).getString(KEY__SSO_EDITION_ID, null);
    }

    public static void setPrefSSOEditionId(Context context, String editionId) {
        main(context).edit().putString(KEY__SSO_EDITION_ID, editionId).apply();
    }

    // ------------------------------------------------------------------ User

    public static boolean getPrefUserDeveloperModeValidPassword(Context context) {
        return main(context).getBoolean(KEY__USER_DEVELOPER_MODE_VALID_PASSWORD, false);
    }

    public static void setPrefUserDeveloperModeValidPassword(Context context, boolean valid) {
        main(context).edit().putBoolean(KEY__USER_DEVELOPER_MODE_VALID_PASSWORD, valid).apply();
    }

    /**
     * @return true when the developer mode sends the editorial requests to the stage back end
     */
    public static boolean getPrefDeveloperModeStageDPI(Context context) {
        return main(context).getBoolean(KEY__DEVELOPER_MODE_STAGE_DPI, false);
    }

    public static void setPrefDeveloperModeStageDPI(Context context, boolean stage) {
        main(context).edit().putBoolean(KEY__DEVELOPER_MODE_STAGE_DPI, stage).apply();
    }

    public static boolean getPrefUserScreenshotsAllowed(Context context) {
        return main(context).getBoolean(KEY__USER_SCREENSHOTS_ALLOWED, false);
    }

    public static void setPrefUserScreenshotsAllowed(Context context, boolean allowed) {
        main(context).edit().putBoolean(KEY__USER_SCREENSHOTS_ALLOWED, allowed).apply();
    }

    /**
     * @return the position of the home page chosen by the user (0: the front page)
     */
    public static int getPrefUserSelectiveHomePagePosition(Context context) {
        return main(context).getInt(KEY__USER_SELECTIVE_HOME_PAGE_POSITION, 0);
    }

    public static void setPrefUserSelectiveHomePagePosition(Context context, int position) {
        main(context).edit().putInt(KEY__USER_SELECTIVE_HOME_PAGE_POSITION, position).apply();
    }

    /**
     * @return the article text size in points
     */
    public static int getPrefUserTypographySize(Context context) {
        return main(context).getInt(KEY__USER_TYPOGRAPHY_SIZE, DEFAULT__TYPOGRAPHY_SIZE);
    }

    public static void setPrefUserTypographySize(Context context, int size) {
        main(context).edit().putInt(KEY__USER_TYPOGRAPHY_SIZE, size).apply();
    }

    public static boolean getPrefUserRememberMe(Context context) {
        return main(context).getBoolean(KEY__USER_REMEMBER_ME, true);
    }

    public static void setPrefUserRememberMe(Context context, boolean rememberMe) {
        main(context).edit().putBoolean(KEY__USER_REMEMBER_ME, rememberMe).apply();
    }

    // ------------------------------------------------------------------ Articles

    /**
     * @return the ids of the read articles as a JSON array, null when none was stored
     */
    public static String getPrefReadArticle(Context context) {
        return main(context).getString(KEY__READ_ARTICLES, null);
    }

    public static void setPrefReadArticle(Context context, String readArticlesJson) {
        main(context).edit().putString(KEY__READ_ARTICLES, readArticlesJson).apply();
    }

    // ------------------------------------------------------------------ Configuration

    /**
     * @return the editorial base URL (production)
     */
    public static String getPrefConfigBaseUrlProd(Context context) {
        return main(context).getString(KEY__CONFIG_BASE_URL_PROD, DEFAULT__BASE_URL_PROD);
    }

    /**
     * @return the editorial base URL (stage)
     */
    public static String getPrefConfigBaseUrlStage(Context context) {
        return main(context).getString(KEY__CONFIG_BASE_URL_STAGE, DEFAULT__BASE_URL_STAGE);
    }

    /**
     * @return the feed of the main menu
     */
    public static String getPrefConfigMenuPrimaryFeedProd(Context context) {
        return main(context).getString(KEY__CONFIG_MENU_PRIMARY_FEED_PROD, DEFAULT__MENU_PRIMARY_FEED_PROD);
    }

    /**
     * @return the name of the news edition
     */
    public static String getPrefConfigEditionNameNews(Context context) {
        return main(context).getString(KEY__CONFIG_EDITION_NAME_NEWS, DEFAULT__EDITION_NAME_NEWS);
    }

    /**
     * @return the host name reported to analytics: the host of the editorial base URL
     */
    public static String getAnalyticsHostname(Context context) {
        String baseUrl = getPrefConfigBaseUrlProd(context);
        String host = !TextUtils.isEmpty(baseUrl) ? Uri.parse(baseUrl).getHost() : null;
        return host != null ? host : "";
    }

    // ------------------------------------------------------------------ Newspaper of the day

    public static void setPrefNewspapersDailyNewspaperFullUrl(Context context, String url) {
        main(context).edit().putString(KEY__DAILY_NEWSPAPER_FULL_URL, url).apply();
    }

    public static void setPrefNewspapersDailyNewspaperHalfUrl(Context context, String url) {
        main(context).edit().putString(KEY__DAILY_NEWSPAPER_HALF_URL, url).apply();
    }

    public static void setPrefNewspapersDailyNewspaperDate(Context context, long date) {
        main(context).edit().putLong(KEY__DAILY_NEWSPAPER_DATE, date).apply();
    }

    public static void setPrefNewspapersDailyNewspaperIsOnDisk(Context context, boolean isOnDisk) {
        main(context).edit().putBoolean(KEY__DAILY_NEWSPAPER_IS_ON_DISK, isOnDisk).apply();
    }

    public static void setPrefNewspapersDailyNewspaperIsPurchased(Context context, boolean isPurchased) {
        main(context).edit().putBoolean(KEY__DAILY_NEWSPAPER_IS_PURCHASED, isPurchased).apply();
    }

    // ------------------------------------------------------------------ Reader editions

    /**
     * @return the replica editions, id to label
     */
    public static Map<String, ?> getPrefsReaderEditions(Context context) {
        return prefs(context, PREFS__READER_EDITIONS).getAll();
    }

    public static void addPrefReaderEdition(Context context, String editionId, String editionLabel) {
        if (editionId != null) {
            prefs(context, PREFS__READER_EDITIONS).edit().putString(editionId, editionLabel).apply();
        }
    }

    public static void clearPrefsReaderEditions(Context context) {
        prefs(context, PREFS__READER_EDITIONS).edit().clear().apply();
    }

    // ------------------------------------------------------------------ Reader workflow

    /**
     * @return the workflow step recorded for the issue, NO when none was
     */
    public static NewspaperStatus getPrefWorkflowNewspaperStatus(Context context, REPNewspaper newspaper) {
        String value = prefs(context, PREFS__READER_WORKFLOW).getString(newspaper.getId(), null);
        if (value != null) {
            try {
                return NewspaperStatus.valueOf(value);
            } catch (IllegalArgumentException ignored) {
                // unknown step: start again
            }
        }
        return NewspaperStatus.NO;
    }

    /**
     * Records the workflow step the issue has reached.
     */
    public static void addPrefWorkflowNewspaperStatus(Context context, REPNewspaper newspaper, NewspaperStatus status) {
        prefs(context, PREFS__READER_WORKFLOW).edit().putString(newspaper.getId(), status.name()).commit();
    }

    // ------------------------------------------------------------------ Reader downloads

    /**
     * @return the issues being downloaded (with their download id)
     */
    public static List<REPNewspaper> getAllPrefsReaderDownloadingNewspaper(Context context) {
        List<REPNewspaper> newspapers = new ArrayList<>();
        for (Object value : prefs(context, PREFS__READER_DOWNLOADING).getAll().values()) {
            if (value instanceof String) {
                try {
                    REPNewspaper newspaper = GSON.fromJson((String) value, REPNewspaper.class);
                    if (newspaper != null) {
                        newspapers.add(newspaper);
                    }
                } catch (JsonParseException ignored) {
                    // a corrupted entry is skipped
                }
            }
        }
        return newspapers;
    }

    /**
     * Records an issue whose download has started (its download reference is set).
     */
    public static void addPrefReaderDownloadingNewspaper(Context context, REPNewspaper newspaper) {
        prefs(context, PREFS__READER_DOWNLOADING).edit().putString(newspaper.getId(), GSON.toJson(new REPNewspaper(newspaper))).commit();
    }

    /**
     * Forgets an issue whose download has ended or was cancelled.
     */
    public static void removePrefReaderDownloadingNewspaper(Context context, REPNewspaper newspaper) {
        prefs(context, PREFS__READER_DOWNLOADING).edit().remove(newspaper.getId()).commit();
    }
}
