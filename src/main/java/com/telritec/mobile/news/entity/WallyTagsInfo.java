package com.telritec.mobile.news.entity;

import android.os.Bundle;

/**
 * The WallyTags answer for one ad slot: the ad unit id, its targeting pairs, or an error message.
 */
public class WallyTagsInfo {

    private String mUnitId;
    private Bundle mExtras = new Bundle();
    private String mErrorMessage;

    public String getUnitId() {
        return mUnitId;
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public void setExtras(Bundle extras) {
        mExtras = extras;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }
}
