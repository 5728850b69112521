package com.telritec.mobile.news.app;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telritec.mobile.common.helper.ImageLoaderHelper;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;
import com.telritec.mobile.news.manager.dpi.FavoritesManager;
import com.telritec.mobile.news.manager.replica.DBNewspapersManager;

/**
 * Start-up of the news library, run once from Application.onCreate.
 */
public class AppManager {

    /**
     * Prepares the library's managers: the picture loader, the favourites, the articles caches
     * (and the read articles), and the store of downloaded newspapers.
     */
    public static void loadManagers(Context context) {
        Context appContext = context.getApplicationContext();

        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(appContext)
                    .defaultDisplayImageOptions(ImageLoaderHelper.getBaseDisplayImageOptions())
                    .build());
        }

        FavoritesManager.init(appContext);
        ArticlesManager.getInstance().init(appContext);
        DBNewspapersManager.init(appContext);
    }
}
