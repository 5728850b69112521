package com.telritec.mobile.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom bar of tabs: one tab per entry (label with its icon above), the selected one shown
 * highlighted.
 */
public class TabBar extends LinearLayout {

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Adds a tab identified by its tag.
     */
    public void addTab(Object tag, String label, int iconResId, OnClickListener onClickListener) {
        TextView tab = new TextView(getContext());
        tab.setTag(tag);
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tab.setPadding(padding, padding, padding, padding);
        if (iconResId != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        }
        tab.setOnClickListener(onClickListener);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Highlights the tab of this tag (none when no tab has it).
     */
    public void setSelectedTab(Object tag) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean selected = tag != null && tag.equals(tab.getTag());
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : 0.6f);
        }
    }

    public void clearSelection() {
        setSelectedTab(null);
    }
}
