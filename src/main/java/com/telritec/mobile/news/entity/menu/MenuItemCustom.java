package com.telritec.mobile.news.entity.menu;

/**
 * A configured custom menu entry: it opens a web page in the app.
 */
public class MenuItemCustom {

    private final String mId;
    private final String mMenuLabel;
    private final String mUrl;
    private final String mPushScreenLabel;
    private final int mIconResId;
    private final int mSpecialItemColorId;

    public MenuItemCustom(String id, String menuLabel, String url, String pushScreenLabel, int iconResId, int specialItemColorId) {
        mId = id;
        mMenuLabel = menuLabel;
        mUrl = url;
        mPushScreenLabel = pushScreenLabel;
        mIconResId = iconResId;
        mSpecialItemColorId = specialItemColorId;
    }

    public String getId() {
        return mId;
    }

    public String getMenuLabel() {
        return mMenuLabel;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * @return the screen name that push notifications use to open this entry
     */
    public String getPushScreenLabel() {
        return mPushScreenLabel;
    }

    public int getIconResId() {
        return mIconResId;
    }

    /**
     * @return a colour resource that highlights the entry, 0 for none
     */
    public int getSpecialItemColorId() {
        return mSpecialItemColorId;
    }
}
