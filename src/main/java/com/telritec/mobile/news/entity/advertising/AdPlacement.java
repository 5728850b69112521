package com.telritec.mobile.news.entity.advertising;

/**
 * Where an ad slot sits, with the position name the WallyTags service knows it by.
 */
public enum AdPlacement {
    SECTION_TOP("top"),
    SECTION_INFEED("infeed"),
    DETAIL_TOP("top"),
    DETAIL_INFEED("infeed");

    private final String mWallyTagsPosition;

    AdPlacement(String wallyTagsPosition) {
        mWallyTagsPosition = wallyTagsPosition;
    }

    public String getWallyTagsPosition() {
        return mWallyTagsPosition;
    }
}
