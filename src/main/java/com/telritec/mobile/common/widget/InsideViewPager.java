package com.telritec.mobile.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager placed inside a scrolling screen (the pictures of an article): horizontal swipes stay
 * in the pager, and a tap on a page is reported to the delegate (and to the click listener).
 */
public class InsideViewPager extends ViewPager {

    /**
     * Told when the user taps a page.
     */
    public interface InterfaceItemClick {
        void OnItemClick();
    }

    private InterfaceItemClick mDelegate;
    private int mNbrItems;
    private final GestureDetector mGestureDetector;

    public InsideViewPager(Context context) {
        this(context, null);
    }

    public InsideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mDelegate != null) {
                    mDelegate.OnItemClick();
                }
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only a horizontal drag is kept from the parents: a vertical one scrolls the article.
                if (mNbrItems > 1 && getParent() != null && Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    public void setDelegate(InterfaceItemClick delegate) {
        mDelegate = delegate;
    }

    /**
     * Number of pages; with more than one page the pager keeps horizontal swipes from its parents.
     */
    public void setNbrItems(int nbrItems) {
        mNbrItems = nbrItems;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
