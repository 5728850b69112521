/*
 * Lists the newspapers stored in the purchases database and opens a chosen one in the reader.
 * onStart and refreshData restart loader 1, whose NewspapersPurchasedLoaderAsync reads
 * DBNewspapersManager in the background. onLoadFinished stores the result in the shared
 * mNewspapers, binds it through mStoreAdapter to mListView and puts the count in the toolbar, or
 * shows an info view when nothing is found. Deleting a newspaper removes it from mNewspapers and
 * calls refreshView, which checks the database count before rebinding the adapter.
 */
package com.telritec.mobile.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telritec.mobile.common.async.AbstractAsyncTaskLoader;
import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.enums.NewspaperStatus;
import com.telritec.mobile.news.entity.enums.StoreSource;
import com.telritec.mobile.news.entity.replica.REPNewspaper;
import com.telritec.mobile.news.factory.builder.StoreFactory;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.replica.DBNewspapersManager;

import java.util.List;

/**
 * This activity display a list with all bought newspapers.
 */
public class OLDPurchasesActivity extends OLDAbstractStoreActivity
{

    public static String TAG = OLDPurchasesActivity.class.getSimpleName();

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.MENU;


    /**
     * Activity creation.
     *
     * @param savedInstanceState Activity instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        View dailyNewspaperView = findViewById(R.id.view_daily_newspaper);
        View shelfImageView = findViewById(R.id.imageView_shelf);

        // Created here so refreshView and the loader callback find it; the list view only receives
        // it once data has loaded.
        mStoreAdapter = new StoreAdapter();

        // Provisional title, replaced by the counted title from drawToolbar once data loads.
        drawToolbar(false, true, getString(R.string.activityTitle_purchasesActivity_temp));

        // Both views are hidden only when the layout contains both.
        if (dailyNewspaperView != null && shelfImageView != null)
        {
            dailyNewspaperView.setVisibility(View.GONE);
            shelfImageView.setVisibility(View.GONE);
        }

        if (StoreFactory.getInstance().hasListItemLineBackground())
        {
            mStoreAdapter.setLineBackground(R.drawable.shelf);
        }
    }


    /**
     * Refresh the data content of the purchases.
     */
    @Override
    protected void onStart()
    {

        super.onStart();

        // restartLoader rather than initLoader, so each start rereads the database instead of
        // reusing a cached result; refreshData uses the same id 1, so the two replace each other's
        // load.
        getSupportLoaderManager().restartLoader(1, null, new NewspapersPurchasedLoaderCallback());

        Bundle extras = new Bundle();

        extras.putString(getString(R.string.analytics__events__screen_class), getString(R.string.analytics__purchases__view));
        extras.putString(getString(R.string.analytics__section__param__sectionContext), "/Favorites");
        extras.putString(getString(R.string.analytics__section__param__url), "/journal/achat_editions");
        // The title is built with the app name as its format argument.
        extras.putString(getString(R.string.analytics__section__param__title), String.format("Journal %s, achat éditions", getString(R.string.app_name)));
        extras.putString(getString(R.string.analytics__section__param__hostname), PreferencesManager.getAnalyticsHostname(this));

        trackFirebaseEvent(R.string.analytics__events__misafen_screen_view, extras);
        trackGAView(R.string.analytics__purchases__view);
        trackCustom("/journal/achat_editions");
    }


    @Override
    public void onWorkflowSuccess(REPNewspaper newspaper, NewspaperStatus status)
    {

        // The reader is opened with the newspaper's id as an extra and its own navigation type.
        Intent intent = new Intent(this, OLDReaderActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("extra.newspaper_id", newspaper.getId());
        intent.putExtras(bundle);

        startActivity(intent, OLDReaderActivity.NAVIGATION_TYPE);
    }


    /**
     * Returns the navigation type about this activity.
     *
     * @return {@link OLDPurchasesActivity#NAVIGATION_TYPE}
     */
    @Nullable
    @Override
    protected NavigationActivityType getNavigationActivityType()
    {

        return NAVIGATION_TYPE;
    }


    /**
     * Returns the store source type about this activity.
     *
     * @return {@link StoreSource#PURCHASES}
     */
    @Override
    public StoreSource getStoreSource()
    {

        return StoreSource.PURCHASES;
    }


    /**
     * Returns the layout resource id.
     *
     * @return layout resource id
     */
    @Override
    int getLayoutResId()
    {

        return R.layout.activity_purchases;
    }


    /**
     * Refresh the view with new data. If there are purchased newspapers, push the data to the {@link StoreAdapter},
     * otherwise display an info message.
     */
    @Override
    void refreshView()
    {

        // Tests the database count, not mNewspapers, then binds the in-memory list; a zero count
        // shows the no-result message.
        if (DBNewspapersManager.count(DBNewspapersManager.DB.PURCHASES_EMPTY_NEWSPAPERS) > 0 && mStoreAdapter != null)
        {
            mStoreAdapter.setItems(mNewspapers);
            mStoreAdapter.checkAreDifferentEditions();
            mStoreAdapter.notifyDataSetChanged();
            drawToolbar();
        }
        else
        {
            displayInfoView(R.string.purchasesActivity_no_result);
        }
    }


    /**
     * Restarts the purchases data.
     */
    @Override
    void refreshData()
    {

        getSupportLoaderManager().restartLoader(1, null, new NewspapersPurchasedLoaderCallback());
    }


    /**
     * This callback is called after a deletion of a newspaper.
     *
     * @param newspaperToDelete newspaper to delete.
     */
    @Override
    protected void onNewspaperDeleted(REPNewspaper newspaperToDelete)
    {

        // List.remove(Object) removes the first element equal to the deleted newspaper.
        mNewspapers.remove(newspaperToDelete);

        if (mNewspapers == null || mNewspapers.size() == 0)
        {
            // With no newspapers left the title shows 0 and delete mode is turned off; otherwise
            // delete mode is reapplied with its current flag.
            drawToolbar(false, true, getString(R.string.activityTitle_purchasesActivity, 0));
            enableDeleteMode(false);
        }
        else
        {
            enableDeleteMode(mIsDeleteModeEnabled);
        }

        refreshView();
    }


    /**
     * Draw toolbar
     */
    private void drawToolbar()
    {

        // The count is the format argument, e.g. three loaded newspapers put 3 in the title.
        drawToolbar(false, true, getString(R.string.activityTitle_purchasesActivity, mNewspapers.size()));
    }


    private class NewspapersPurchasedLoaderCallback implements LoaderManager.LoaderCallbacks<List<REPNewspaper>>
    {

        @NonNull
        @Override
        public Loader<List<REPNewspaper>> onCreateLoader(int id, @Nullable Bundle args)
        {

            // The loader is built with the outer activity as its context.
            return new com.telritec.mobile.news.activity.OLDPurchasesActivity.NewspapersPurchasedLoaderAsync(com.telritec.mobile.news.activity.OLDPurchasesActivity.this);
        }


        @Override
        public void onLoadFinished(@NonNull Loader<List<REPNewspaper>> loader, @Nullable List<REPNewspaper> newspapers)
        {

            // The refresh spinner stops for both outcomes.
            mSwipeRefreshLayout.setRefreshing(false);

            // A null or empty result shows the info view and leaves mNewspapers and the adapter
            // unchanged.
            if (newspapers != null && !newspapers.isEmpty())
            {
                displayContentView();
                mNewspapers = newspapers;
                mStoreAdapter.setItems(mNewspapers);
                mStoreAdapter.checkAreDifferentEditions();
                mListView.setAdapter(mStoreAdapter);
                drawToolbar();
            }
            else
            {
                displayInfoView(R.string.purchasesActivity_no_result);
            }
        }


        @Override
        public void onLoaderReset(@NonNull Loader<List<REPNewspaper>> loader)
        {

        }
    }


    /**
     * Loader request newspaper purchases
     */
    private static class NewspapersPurchasedLoaderAsync extends AbstractAsyncTaskLoader<List<REPNewspaper>>
    {

        /**
         * Static nested class, so it keeps no reference to the activity beyond the context passed
         * to the base loader.
         */
        NewspapersPurchasedLoaderAsync(Context context)
        {

            super(context);
        }


        @Override
        public List<REPNewspaper> loadInBackground()
        {

            // Runs on the loader's background thread; whatever getAll returns, null or empty
            // included, is handled in onLoadFinished.
            return DBNewspapersManager.getAll(DBNewspapersManager.DB.PURCHASES_EMPTY_NEWSPAPERS);
        }
    }
}
