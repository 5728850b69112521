package com.telritec.mobile.news.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.telritec.mobile.common.util.KeyboardUtils;

/**
 * A screen shown full screen on a smartphone and as a centred popup over a dimmed background on a
 * tablet: the subclass gives a layout for each form, the background colour and the title.
 */
public abstract class OLDAbstractAdaptivePopupActivity extends OLDAbstractBaseActivity {

    /**
     * Width of the popup on a tablet.
     */
    private static final int POPUP_WIDTH_DP = 540;

    public abstract ActivityTheme getActivityTheme();

    /**
     * @return the layout of the screen on a smartphone
     */
    public abstract int getSmartphoneLayoutResId();

    /**
     * @return the layout inside the popup on a tablet
     */
    public abstract int getPopupLayoutResId();

    public abstract int getBackgroundColorResId();

    /**
     * @return the title, 0 for none (the toolbar then shows the logo)
     */
    public abstract int getActivityTitleResId();

    /**
     * @return true when the popup content gets the default padding
     */
    public abstract boolean hasPopupDefaultPadding();

    /**
     * @return true when the popup content scrolls
     */
    public abstract boolean hasPopupContentScrollView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int backgroundColor = ContextCompat.getColor(this, getBackgroundColorResId());
        if (isSmartphone()) {
            setMainView(getSmartphoneLayoutResId());
            getMainView().setBackgroundColor(backgroundColor);
        } else {
            setMainView(buildPopup(backgroundColor));
        }

        int titleResId = getActivityTitleResId();
        if (titleResId != 0) {
            drawToolbar(false, true, getString(titleResId));
        } else {
            drawToolbar(true, true, null);
        }
    }

    private View buildPopup(int backgroundColor) {
        int padding = hasPopupDefaultPadding() ? dp(24) : 0;

        FrameLayout dim = new FrameLayout(this);
        dim.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        dim.setOnClickListener(v -> onBackPressed());

        View content = LayoutInflater.from(this).inflate(getPopupLayoutResId(), dim, false);
        content.setPadding(padding, padding, padding, padding);

        View popup;
        if (hasPopupContentScrollView()) {
            ScrollView scrollView = new ScrollView(this);
            scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popup = scrollView;
        } else {
            popup = content;
        }
        popup.setBackground(new ColorDrawable(backgroundColor));
        popup.setClickable(true);
        dim.addView(popup, new FrameLayout.LayoutParams(dp(POPUP_WIDTH_DP), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return dim;
    }

    /**
     * Hides the soft keyboard.
     */
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
