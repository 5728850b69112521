/*
 * Shows a newspaper's supplements as a store list under a header built for the main newspaper, on
 * top of the shared store activity base. onCreate reads the newspaper and a page number from the
 * launch intent. The list is filled only when the user has access and, if a page above 0 was asked
 * for, the issue is on disk. A page above 0 for an issue on disk also opens the reader at that
 * page. Without a newspaper the activity finishes at once, and any user-info update closes it too.
 */
package com.telritec.mobile.news.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.enums.StoreSource;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.eventbus.UserInfoUpdatedMessageEvent;
import com.telritec.mobile.news.factory.builder.StoreFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Display the supplements of a newspaper
 */
public class OLDNewspaperDetailActivity extends OLDAbstractStoreActivity { 

    // ---------------------------------------------------
    // VARIABLES
    // ---------------------------------------------------

    // Log
    public static String TAG = "OLDSupplementsActivity";

    // EXTRAS
    public static final String EXTRA__NEWSPAPER = "extra.newspaper";
    public static final String EXTRA__PAGE = "extra.page";

    // ---------------------------------------------------
    // ACTIVITY CALL
    // ---------------------------------------------------

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    // ---------------------------------------------------
    // LIFE CYCLE
    // ---------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Getting newspaper
        mNewspaperDaily = getIntent().getExtras().getParcelable(EXTRA__NEWSPAPER);

        // Getting page parameter
        final int newspaperPage = getIntent().getIntExtra(EXTRA__PAGE, 0);

        // init adapter
        mStoreAdapter = new StoreAdapter();
        displayContentView();
        drawFacetToolbar();
        showMenu(false);

        setHomeAsUpEnabled(true);

        if (mNewspaperDaily != null) {
            // Pull-to-refresh is turned off here, and refreshData only clears the refreshing
            // indicator.
            mSwipeRefreshLayout.setEnabled(false);
            if (StoreFactory.getInstance().hasListItemLineBackground()) {
                mStoreAdapter.setLineBackground(R.drawable.shelf);
            } 

            // The supplements are emptied when the user lacks access, or when a specific page was
            // requested but the issue is not on disk. Example: page 3 requested with access but
            // not downloaded gives an empty list and no reader launch.
            if (!mNewspaperDaily.hasAccess() || (newspaperPage > 0 && !isOnDisk(mNewspaperDaily))) {
                mNewspaperDaily.setSupplements(new ArrayList<>());
            } else {
                mStoreAdapter.setItems(mNewspaperDaily.getSupplements());
                mNewspapers = mNewspaperDaily.getSupplements();
            }
            // ListView on older platform versions requires header views to be added before the
            // adapter is set.
            mListView.addHeaderView(mViewHeader);
            mListView.setAdapter(mStoreAdapter);
            createMainNewspaperView();

            mIsStoreCreated = true;

            // The reader opens on top of this screen only for a page above 0 of an issue already
            // on disk. It receives the newspaper id and page under its own extra keys.
            if (newspaperPage > 0 && isOnDisk(mNewspaperDaily)) {
                final Intent intent = new Intent(this, OLDReaderActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("extra.newspaper_id", mNewspaperDaily.getId());
                bundle.putInt("extra.newspaper_page", newspaperPage);
                intent.putExtras(bundle);
                startActivity(intent, OLDReaderActivity.NAVIGATION_TYPE);
            }
            // Returning here skips the finish below, which is reached only when no newspaper was
            // passed.
            return;
        }

        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics
        trackFirebaseEvent(R.string.analytics__events__misafen_screen_view, getAnalyticsProperties(null));
        trackGAView(R.string.analytics__kiosk__view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the inherited flag that marks the supplements screen as open.
        mIsSupplementsOpen = false;
    }

    // ---------------------------------------------------
    // EVENTBUS
    // ---------------------------------------------------

    @Subscribe
    public void onMessageEvent(UserInfoUpdatedMessageEvent event) {
        // Closes the screen on any user-info update event.
        finish();
    }

    // ---------------------------------------------------
    // PROTECTED
    // ---------------------------------------------------

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    public StoreSource getStoreSource() {
        return StoreSource.SUPPLEMENTS;
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_supplements;
    }

    @Override
    void refreshView() {
        // Rebuilds the main newspaper header, then refreshes the list if the adapter exists.
        refreshMainNewspaperView();
        if (mStoreAdapter != null) {
            mStoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    void refreshData() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
