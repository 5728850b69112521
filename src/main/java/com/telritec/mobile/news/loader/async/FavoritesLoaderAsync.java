/*
 * Each load returns whatever FavoritesManager.getAll gives at that moment, with no copy or filter
 * here, so an empty or null list goes straight to the loader's consumer.
 */
package com.telritec.mobile.news.loader.async;

import android.content.Context;

import com.telritec.mobile.common.async.AbstractAsyncTaskLoader;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.manager.dpi.FavoritesManager;

import java.util.List;

/**
 * Loads the favourite articles (newest first) off the main thread.
 */
public class FavoritesLoaderAsync extends AbstractAsyncTaskLoader<List<DPIArticle>> {

    public FavoritesLoaderAsync(Context context) {
        super(context);
    }

    @Override
    public List<DPIArticle> loadInBackground() {
        return FavoritesManager.getAll();
    }
}
