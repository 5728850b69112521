package com.telritec.mobile.news.interfaces;

import com.telritec.mobile.news.entity.dpi.DPIArticle;

/**
 * Told which article of a section list the user chose.
 */
public interface ISectionTemplateAdapter {

    /**
     * An article row was chosen.
     *
     * @param position its position among the list's articles
     */
    void onArticleSelected(DPIArticle article, int position);

    /**
     * An article inside a widget was chosen.
     */
    void onWidgetSelected(DPIArticle article);
}
