package com.telritec.mobile.news.entity;

import com.telritec.mobile.news.entity.dpi.DPIArticle;

import java.util.ArrayList;

/**
 * One page of a section feed: its articles, and the total number of articles of the section as
 * the feed reports it.
 */
public class ArticlesResult {

    private final ArrayList<DPIArticle> mArticles = new ArrayList<>();
    private int mCountArticles;

    public ArrayList<DPIArticle> getArticles() {
        return mArticles;
    }

    public void addArticle(DPIArticle article) {
        if (article != null) {
            mArticles.add(article);
        }
    }

    public int getCountArticles() {
        return mCountArticles;
    }

    public void setCountArticles(int countArticles) {
        mCountArticles = countArticles;
    }
}
