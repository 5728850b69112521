/*
 * Lets the user pick the article text size with a seek bar and shows the chosen value and a sample
 * text at that size. The bar works in offsets from MIN_SIZE: progress 0 to 12 maps to sizes 12 to
 * 24. Each change is written to the preferences straight away, not when the screen is left.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.manager.PreferencesManager;

/**
 * Choice of the article text size (12 to 24 pt), with a sample of the text.
 */
public class OLDSettingsFontActivity extends OLDAbstractBaseActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    /**
     * The two bounds give the seek bar its maximum of 24 - 12 = 12 steps.
     */
    private static final int MIN_SIZE = 12;
    private static final int MAX_SIZE = 24;

    private TextView mTextViewSample;
    private TextView mTextViewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawToolbar(false, true, getString(R.string.settingsCustomizeMyPreferences_category_fontSize));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        mTextViewSize = new TextView(this);
        layout.addView(mTextViewSize);
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(MAX_SIZE - MIN_SIZE);
        layout.addView(seekBar);
        mTextViewSample = new TextView(this);
        mTextViewSample.setText(R.string.settingsCustomizeMyPreferences_subtitle_fontSize);
        mTextViewSample.setPadding(0, padding, 0, 0);
        layout.addView(mTextViewSample);
        setMainView(layout);

        // The stored size is clamped into the range so that the progress set below lies between 0
        // and 12. For example, a stored 30 becomes 24 and a stored 8 becomes 12.
        int size = Math.max(MIN_SIZE, Math.min(MAX_SIZE, PreferencesManager.getPrefUserTypographySize(this)));
        // The progress is set before the listener is attached, so opening the screen does not
        // write the preference back.
        seekBar.setProgress(size - MIN_SIZE);
        showSize(size);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The progress is turned back into a size, so progress 5 gives 5 + 12 = 17.
                int newSize = MIN_SIZE + progress;
                // fromUser is not checked, so every step of a drag is saved, not only the final
                // position.
                PreferencesManager.setPrefUserTypographySize(OLDSettingsFontActivity.this, newSize);
                showSize(newSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private void showSize(int size) {
        // The label reads, for example, "17 pt". String.format uses the default locale for the
        // digits.
        mTextViewSize.setText(String.format("%d pt", size));
        // The sample is sized in sp, so the system font scale is applied on top of the chosen
        // size.
        mTextViewSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }
}
