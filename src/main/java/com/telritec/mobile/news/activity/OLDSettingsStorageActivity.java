/*
 * Shows how many newspapers are stored and a button that removes them all. The purge runs only in
 * the accept callback of a confirmation dialog, and the count is read again right after it.
 * showCount both refreshes the label and sends the settings analytics view, so it runs once at
 * start and again after each purge.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.helper.ui.MaterialDialogHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.helper.replica.ReplicaFilesHelper;
import com.telritec.mobile.news.manager.replica.DBNewspapersManager;

/**
 * The newspapers stored on the device: how many, and a button that removes them all (after a
 * confirmation).
 */
public class OLDSettingsStorageActivity extends OLDAbstractBaseActivity {

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;


    /**
     * Holds the label followed by the count, and is rewritten by showCount.
     */
    private TextView mTextViewCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawToolbar(false, true, getString(R.string.settingsCustomizeStorage_navBar));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        mTextViewCount = new TextView(this);
        layout.addView(mTextViewCount);
        Button purge = new Button(this);
        purge.setText(R.string.settingsCustomizeStorage_title_cleaning);
        // The purge and the recount sit together in the accept callback given to the dialog
        // helper. The final null argument is what the helper receives for the other button.
        purge.setOnClickListener(v -> MaterialDialogHelper.showAcceptDialog(this, getString(R.string.dialog__emptyNewspapers__title), getString(R.string.dialog__emptyNewspapers__message), (dialog, which) -> {
            ReplicaFilesHelper.purgeAllNewspapers(this);
            showCount();
        }, null));
        layout.addView(purge);
        setMainView(layout);
        showCount();
    }

    private void showCount() {
        // The count is read from the PURCHASES_EMPTY_NEWSPAPERS database through
        // DBNewspapersManager, not from the files themselves.
        int count = DBNewspapersManager.count(DBNewspapersManager.DB.PURCHASES_EMPTY_NEWSPAPERS);
        mTextViewCount.setText(getString(R.string.settingsCustomizeStorage_category_cleanNewspapers) + " : " + count);
        // Because tracking happens on every refresh, a purge sends a second view event for this
        // screen.
        trackGAView(R.string.analytics__settings__view);
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }
}
