package com.telritec.mobile.news.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.telritec.mobile.news.entity.dpi.DPIArticle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Metered register wall: a visitor who is not logged in may read a number of free articles per
 * calendar month; beyond that, the register wall asks to create an account. The articles read are
 * counted once each (SharedPreferences "news_register_wall").
 */
public class RegisterWallManager {

    /**
     * Free articles a visitor may read each month.
     */
    private static final int FREE_ARTICLES_PER_MONTH = 5;

    private static final String PREFS = "news_register_wall";
    private static final String KEY__MONTH = "month";
    private static final String KEY__ARTICLES = "articles";

    private static final RegisterWallManager sInstance = new RegisterWallManager();

    /**
     * Told whether the article may be read.
     */
    public interface OnAccessListener {
        void onAccess(boolean isGranted);
    }

    public static RegisterWallManager getInstance() {
        return sInstance;
    }

    /**
     * Grants the article when it was already counted this month or when the month's quota is not
     * reached (it is then counted).
     */
    public void hasAccessToArticle(Activity activity, DPIArticle article, OnAccessListener listener) {
        listener.onAccess(consume(activity, article));
    }

    private synchronized boolean consume(Context context, DPIArticle article) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        Set<String> read = new HashSet<>(prefs.getStringSet(KEY__ARTICLES, new HashSet<>()));
        if (!month.equals(prefs.getString(KEY__MONTH, null))) {
            read.clear();
        }
        String id = article != null ? article.getArticleId() : null;
        boolean granted;
        if (id != null && read.contains(id)) {
            granted = true;
        } else if (read.size() < FREE_ARTICLES_PER_MONTH) {
            if (id != null) {
                read.add(id);
            }
            granted = true;
        } else {
            granted = false;
        }
        prefs.edit().putString(KEY__MONTH, month).putStringSet(KEY__ARTICLES, read).apply();
        return granted;
    }
}
