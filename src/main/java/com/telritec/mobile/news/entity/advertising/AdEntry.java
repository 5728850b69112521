package com.telritec.mobile.news.entity.advertising;

/**
 * An ad slot of a list: its placement and the list position it is inserted at.
 */
public class AdEntry {

    private final AdPlacement mPlacement;
    private final int mPosition;

    public AdEntry(AdPlacement placement, int position) {
        mPlacement = placement;
        mPosition = position;
    }

    public AdPlacement getPlacement() {
        return mPlacement;
    }

    public int getPosition() {
        return mPosition;
    }
}
