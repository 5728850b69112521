package com.telritec.mobile.news.interfaces.activity;

/**
 * The article reader as its side list of articles sees it.
 */
public interface IArticlesActivity {

    /**
     * @return the position of the article shown first
     */
    int getCurrentPosition();

    /**
     * The user chose the article at this position in the side list.
     */
    void onItemClicked(int selectedPosition);
}
