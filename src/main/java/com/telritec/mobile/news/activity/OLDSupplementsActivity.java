/*
 * Lists the supplements of one newspaper, reusing the store list and header of
 * OLDAbstractStoreActivity. onCreate reads the newspaper from extras, fills a StoreAdapter with
 * its supplements, attaches the header and builds the main newspaper view. Pull to refresh is
 * disabled, so refreshData only stops the spinner. The screen finishes when no newspaper is passed
 * and on any user info update event.
 */
package com.telritec.mobile.news.activity;

import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.enums.StoreSource;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.eventbus.UserInfoUpdatedMessageEvent;
import com.telritec.mobile.news.factory.builder.StoreFactory;

import org.greenrobot.eventbus.Subscribe;

/**
 * Displays the supplements of a newspaper
 */
public class OLDSupplementsActivity extends OLDAbstractStoreActivity {

    public static       String TAG                   = "OLDSupplementsActivity";
    public static final String EXTRA__NEWSPAPER      = "extra.newspaper";

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // We call parent
        super.onCreate(savedInstanceState);
        // Retrieves newspaper
        mNewspaperDaily = (REPNewspaper) this.getIntent().getExtras().getParcelable(EXTRA__NEWSPAPER);

        // Store adapter initialisation
        mStoreAdapter = new StoreAdapter();

        displayContentView();
        drawFacetToolbar();
        hideStatusBar();
        showMenu(false);
        this.setHomeAsUpEnabled(true);

        // If Valid newspaper
        if (mNewspaperDaily != null) {
            // Supplements are fixed for this newspaper, so the swipe gesture is turned off.
            mSwipeRefreshLayout.setEnabled(false);

            // Adds background to the list
            if(StoreFactory.getInstance().hasListItemLineBackground()) {
                mStoreAdapter.setLineBackground(R.drawable.shelf);
            }
            mStoreAdapter.setItems(mNewspaperDaily.getSupplements());
            // The adapter and mNewspapers receive the same supplements list.
            mNewspapers = mNewspaperDaily.getSupplements();
            // The header is added before setAdapter, which older ListView versions require.
            mListView.addHeaderView(mViewHeader);
            mListView.setAdapter(mStoreAdapter);

            createMainNewspaperView();

            // Marks the inherited store as built.
            mIsStoreCreated = true;
        } else {
            // Incorrect newspaper received
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on each start, so the screen view is tracked every time the screen becomes visible
        // again.
        Bundle analyticsProperties = getAnalyticsProperties(mNewspaperDaily);
        trackFirebaseEvent(R.string.analytics__events__misafen_screen_view, analyticsProperties);
        trackGAView(R.string.analytics__kiosk__view);
        trackCustom(analyticsProperties.getString("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the inherited flag set while the supplements screen is open.
        mIsSupplementsOpen = false;
    }

    @Subscribe
    public void onMessageEvent(UserInfoUpdatedMessageEvent event) {
        // Any user info change closes the screen instead of refreshing it.
        finish();
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    /**
     * Intentionally skips the inherited token check.
     */
    @Override
    protected void ensureValidToken() {
        // do nothing
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_supplements;
    }

    @Override
    public StoreSource getStoreSource() {
        return StoreSource.SUPPLEMENTS;
    }

    @Override
    void refreshView() {
        refreshMainNewspaperView();
        // The adapter can be null if a refresh arrives before onCreate has set it.
        if(mStoreAdapter != null) {
            mStoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    void refreshData() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
