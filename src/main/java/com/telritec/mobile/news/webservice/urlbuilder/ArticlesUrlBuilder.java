package com.telritec.mobile.news.webservice.urlbuilder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.telritec.mobile.news.entity.dpi.DPIArticle;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * URLs of the DPI editorial back end: menus, section feeds (paged), articles (by node id, by DAM
 * id, by DAM page), linked articles and the push themes. Paths are relative to the editorial base
 * URL (see AbstractUrlBuilder.getBaseUrl); absolute URLs are kept.
 */
public class ArticlesUrlBuilder extends AbstractUrlBuilder {

    /**
     * @return the menu of the feed
     */
    public static String getMenuUrl(Context context, String feed) {
        return format(context, feed);
    }

    /**
     * @return the page of the section feed (page 0 is the feed itself, page N adds "page=N")
     * @throws MalformedURLException when the feed does not give a valid URL
     */
    public static String getArticlesUrl(Context context, String feed, int page) throws MalformedURLException {
        String url = format(context, feed);
        if (TextUtils.isEmpty(url)) {
            throw new MalformedURLException("No feed");
        }
        if (page > 0) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("page", String.valueOf(page)).build().toString();
        }
        new URL(url);
        return url;
    }

    /**
     * @return the article of this DPI node id
     */
    public static String getArticleUrlFromNodeId(Context context, String nodeId) {
        return format(context, String.format(getLocale(), "api/article/apps/%s.json", nodeId));
    }

    /**
     * @return the article of this DAM (archive) id
     */
    public static String getArticleUrlFromDamId(Context context, String damId) {
        return format(context, String.format(getLocale(), "api/article/dam/%s.json", damId));
    }

    /**
     * @return the JSON form of a DAM article page ("/art/..." path or URL)
     */
    public static String getArticleUrlFromDamArt(Context context, String damUrl) {
        String url = format(context, damUrl);
        return url != null ? Uri.parse(url).buildUpon().appendQueryParameter("format", "json").build().toString() : null;
    }

    /**
     * @return the feed of the articles linked to this one, at most max of them
     */
    public static String getLinkedArticlesUrl(Context context, DPIArticle article, int max) {
        return format(context, String.format(getLocale(), "api/article/apps/%s/related.json?limit=%d", article.getArticleId(), max));
    }

    /**
     * @return the page of the article's Facebook comments, laid out for this width (-1: any)
     */
    public static String getFacebookCommentsUrl(Context context, DPIArticle article, int width) {
        Uri.Builder builder = Uri.parse("https://www.facebook.com/plugins/comments.php").buildUpon()
                .appendQueryParameter("href", article != null ? article.getFormattedFullUrl(context) : "")
                .appendQueryParameter("numposts", "10");
        if (width > 0) {
            builder.appendQueryParameter("width", String.valueOf(width));
        }
        return builder.build().toString();
    }

    /**
     * @return the list of the push notification themes
     */
    public static String getThematicsPushsUrl(Context context) {
        return format(context, "api/push/apps/themes.json");
    }
}
