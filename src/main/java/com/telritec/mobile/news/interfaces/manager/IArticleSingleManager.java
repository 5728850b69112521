package com.telritec.mobile.news.interfaces.manager;

import com.telritec.mobile.news.entity.dpi.DPIArticle;

/**
 * A caller of ArticlesManager.getArticle.
 */
public interface IArticleSingleManager {

    /**
     * @param article the article, or null when it could not be had
     */
    void onGetArticle(DPIArticle article);
}
