package com.telritec.mobile.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the article detail: it keeps its scroll position across configuration changes
 * even when its content is rebuilt after the state was restored.
 */
public class StateScrollView extends ScrollView {

    private static final String KEY_SUPER_STATE = "superState";
    private static final String KEY_SCROLL_Y = "scrollY";

    private int mPendingScrollY = -1;

    public StateScrollView(Context context) {
        super(context);
    }

    public StateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        bundle.putInt(KEY_SCROLL_Y, getScrollY());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
            mPendingScrollY = bundle.getInt(KEY_SCROLL_Y, -1);
            return;
        }
        super.onRestoreInstanceState(state);
        mPendingScrollY = getScrollY();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingScrollY >= 0 && getChildCount() > 0 && getChildAt(0).getHeight() > mPendingScrollY) {
            scrollTo(0, mPendingScrollY);
            mPendingScrollY = -1;
        }
    }
}
