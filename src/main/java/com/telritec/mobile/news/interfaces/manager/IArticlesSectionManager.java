package com.telritec.mobile.news.interfaces.manager;

import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;

import java.util.ArrayList;

/**
 * A caller of ArticlesManager.getArticles.
 */
public interface IArticlesSectionManager {

    /**
     * The section started or stopped updating.
     */
    void statusUpdated(DPISection section, ArticlesManager.SectionStatus status);

    /**
     * @param sectionPosition the position given with the request
     * @param section         the section
     * @param page            the page
     * @param fromCache       true when the articles come from the cache (false: from the network)
     * @param articles        the new articles of the page, null when none could be had
     * @param countArticles   the total number of articles of the section
     */
    void onGetArticles(int sectionPosition, DPISection section, int page, boolean fromCache,
                       ArrayList<DPIArticle> articles, int countArticles);
}
