package com.telritec.mobile.news.entity.advertising;

import android.app.Activity;
import android.os.Bundle;

/**
 * One ad request: the screen, the WallyTags context (e.g. "/sport"), the placement, and once
 * resolved, the ad unit id and its extra targeting.
 */
public class AdParams {

    private final Activity mActivity;
    private final String mContext;
    private final AdPlacement mAdPlacement;
    private String mUnitId;
    private Bundle mExtraTargeting = new Bundle();

    public AdParams(Activity activity, String context, AdPlacement adPlacement) {
        mActivity = activity;
        mContext = context;
        mAdPlacement = adPlacement;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * @return the WallyTags context of the page
     */
    public String getContext() {
        return mContext;
    }

    public AdPlacement getAdPlacement() {
        return mAdPlacement;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public Bundle getExtraTargeting() {
        return mExtraTargeting;
    }

    public void setExtraTargeting(Bundle extraTargeting) {
        mExtraTargeting = extraTargeting != null ? extraTargeting : new Bundle();
    }
}
