/*
 * Screen for writing a comment: it sets its layout, reads an article parcel from the intent's
 * "extra.article" extra, and is opened with a push transition. The toolbar's home button closes
 * it.
 */
package com.telritec.mobile.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPIArticle;

public class OLDAddCommentActivity extends OLDAbstractBaseActivity {

    public static String TAG = OLDAddCommentActivity.class.getSimpleName();

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    // ----------------------------------- LIFECYCLE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set main view
        setMainView(R.layout.activity_add_comment);

        // Get article
        Intent intent = getIntent();
        DPIArticle article = (DPIArticle) intent.getExtras().getParcelable("extra.article");
    }

    // ----------------------------------- MENU

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Get selected item identifier
        int menuItemId = menuItem.getItemId();

        // The toolbar home button finishes the activity instead of reaching the base class.
        if (android.R.id.home == menuItemId) {
            return menuOnBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    // ----------------------------------- NAVIGATION

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    // ----------------------------------- CLICKS

    public boolean menuOnBackPressed() {
        finish();
        return true;
    }
}
