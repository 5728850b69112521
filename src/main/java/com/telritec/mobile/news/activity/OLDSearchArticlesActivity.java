package com.telritec.mobile.news.activity;

import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.manager.PreferencesManager;

/**
 * The search of the news site, in its web page.
 */
public class OLDSearchArticlesActivity extends OLDWebViewActivity {

    @Override
    protected String getUrl() {
        return PreferencesManager.getPrefConfigBaseUrlProd(this) + "recherche";
    }

    @Override
    protected MenuContext getMenuContext() {
        return MenuContext.SEARCH;
    }
}
