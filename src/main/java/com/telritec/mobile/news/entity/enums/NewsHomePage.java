package com.telritec.mobile.news.entity.enums;

/**
 * The pages a reader can choose as home page: the position is the index of the first-level
 * section of the main menu that the page opens.
 */
public enum NewsHomePage {
    HEADLINES("\u00c0 la une", 0),
    REGION("Ma r\u00e9gion", 1);

    private final String mTitle;
    private final int mPosition;

    NewsHomePage(String title, int position) {
        mTitle = title;
        mPosition = position;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getPosition() {
        return mPosition;
    }
}
