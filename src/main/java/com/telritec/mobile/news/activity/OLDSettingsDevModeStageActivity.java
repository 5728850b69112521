/*
 * Shows a switch bound to the stage developer preference, with the base URL currently in use below
 * it. Flipping the switch first stores the new value. It then empties the article, menu and
 * network caches, so data fetched from the other back end is not reused, and finally refreshes the
 * URL line. showUrl writes into mTextViewUrl, so that view has to exist before the first call.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.manager.VolleyManager;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;
import com.telritec.mobile.news.manager.menu.NewsMenuManager;
import com.telritec.mobile.news.webservice.urlbuilder.AbstractUrlBuilder;

/**
 * Developer mode: switches the editorial requests between the production and the stage back end
 * (the caches are emptied on change).
 */
public class OLDSettingsDevModeStageActivity extends OLDAbstractBaseActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;


    /**
     * Created in onCreate before the first showUrl call, and updated again after each change of
     * the switch.
     */
    private TextView mTextViewUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawToolbar(false, true, getString(R.string.settingsDevMode_navBar));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        SwitchCompat stage = new SwitchCompat(this);
        stage.setText(R.string.settingsDevMode_menu_stage);
        // The initial state comes from the stored preference. The listener is attached only later,
        // so this setChecked call does not store the value or clear any cache.
        stage.setChecked(PreferencesManager.getPrefDeveloperModeStageDPI(this));
        layout.addView(stage);
        mTextViewUrl = new TextView(this);
        mTextViewUrl.setPadding(0, padding, 0, 0);
        layout.addView(mTextViewUrl);
        setMainView(layout);
        showUrl();

        stage.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            // The new choice is stored before the caches are emptied and the URL is redrawn, so
            // anything read afterwards sees the new value.
            PreferencesManager.setPrefDeveloperModeStageDPI(this, checked);
            ArticlesManager.getInstance().clearCache();
            NewsMenuManager.getInstance().clearCache();
            // The shared network cache is cleared too, so responses cached from the previous back
            // end are not served again.
            VolleyManager.getInstance().clearCache();
            showUrl();
        });
    }

    private void showUrl() {
        mTextViewUrl.setText(AbstractUrlBuilder.getBaseUrl(this));
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }
}
