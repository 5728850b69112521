package com.telritec.mobile.common.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the article detail: it keeps its scroll position across configuration changes
 * even when its content is rebuilt after the state was restored.
 */
public class StateScrollView extends ScrollView {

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
    protected void onRestoreInstanceState(Parcelable state) {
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
