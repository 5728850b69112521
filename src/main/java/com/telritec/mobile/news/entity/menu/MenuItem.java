package com.telritec.mobile.news.entity.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telritec.mobile.news.entity.enums.MenuContext;

/**
 * An entry of the main menu: the screen it opens (activity and extras), its label and icon, the
 * screen name push notifications use for it, and the row view shown in the drawer.
 */
public class MenuItem {

    private final MenuContext mMenuContext;
    private final Class<?> mStartActivity;
    private final String mMenuLabel;
    private final String mPushScreenLabel;
    private final int mIconResId;
    private final int mSpecialItemColorId;
    private final boolean mClosesMenu;
    private final Bundle mExtras;
    private final TextView mView;

    /**
     * @param labelResId      the label
     * @param pushLabelResId  the push screen name (0: none)
     * @param iconResId       the icon (0: none)
     * @param closesMenu      whether choosing the entry closes the drawer
     * @param extras          extras of the started activity (may be null)
     */
    public MenuItem(Context context, MenuContext menuContext, Class<?> startActivity, int labelResId, int pushLabelResId,
                    int iconResId, boolean closesMenu, Bundle extras) {
        this(context, menuContext, startActivity, context.getString(labelResId),
                pushLabelResId != 0 ? context.getString(pushLabelResId) : null, iconResId, 0, closesMenu, extras);
    }

    public MenuItem(Context context, MenuContext menuContext, Class<?> startActivity, String menuLabel, String pushScreenLabel,
                    int iconResId, int specialItemColorId, boolean closesMenu, Bundle extras) {
        mMenuContext = menuContext;
        mStartActivity = startActivity;
        mMenuLabel = menuLabel;
        mPushScreenLabel = pushScreenLabel;
        mIconResId = iconResId;
        mSpecialItemColorId = specialItemColorId;
        mClosesMenu = closesMenu;
        mExtras = extras;
        mView = createView(context);
    }

    private TextView createView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(padding);
        view.setText(mMenuLabel);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (mIconResId != 0) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(mIconResId, 0, 0, 0);
        }
        if (mSpecialItemColorId != 0) {
            view.setTextColor(ContextCompat.getColor(context, mSpecialItemColorId));
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setClickable(true);
        return view;
    }

    public MenuContext getMenuContext() {
        return mMenuContext;
    }

    public Class<?> getStartActivity() {
        return mStartActivity;
    }

    public String getMenuLabel() {
        return mMenuLabel;
    }

    public String getPushScreenLabel() {
        return mPushScreenLabel;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public boolean closesMenu() {
        return mClosesMenu;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    /**
     * @return the drawer row of the entry
     */
    public TextView getView() {
        return mView;
    }

    /**
     * Marks the row of the current screen (bold text).
     */
    public void setSelected(boolean selected) {
        mView.setSelected(selected);
        mView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
