/*
 * Shows the user's favourite articles in a RecyclerView that an asynchronous loader fills once and
 * favourites-updated events from the event bus then keep current. onCreate builds the list, starts
 * the loader through FavoritesLoaderCallback and, on smartphones only, attaches a left-swipe
 * handler that removes a favourite. The loader result and each event both go through refreshView.
 * It uses the mArticlesLoaded flag to show a loading view until the first load, then chooses
 * between the list and an instructions text. The activity declares menu-type navigation with a
 * drawer, a kiosk item and the favourites menu context.
 */
package com.telritec.mobile.news.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.adapter.section.AbstractSectionAdapter;
import com.telritec.mobile.news.adapter.section.DefaultFavoritesAdapter;
import com.telritec.mobile.news.entity.BookmarkEventSource;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.enums.MenuContext;
import com.telritec.mobile.news.eventbus.FavoritesUpdatedMessageEvent;
import com.telritec.mobile.news.loader.async.FavoritesLoaderAsync;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.dpi.FavoritesManager;
import com.telritec.mobile.news.manager.menu.TabBarManager;
import com.google.android.gms.common.util.CollectionUtils;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OLDFavoritesActivity extends OLDAbstractMenuActivity {

    public static String TAG = "OLDFavoritesActivity";
	public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.MENU;

	// ********************************************************************************************************************
    // Private attributes
    // ********************************************************************************************************************

    private AbstractSectionAdapter mAdapter;
    /**
     * Set by the first loader result. Until then refreshView shows only the loading view and
     * ignores events, and later loader results are dropped.
     */
    private boolean mArticlesLoaded;
	protected RecyclerView recyclerView;
    /**
     * Built by setItemCallback, which runs only on smartphones; it stays null on other devices.
     */
    private ItemTouchHelper.SimpleCallback swipeCallback;

	// ********************************************************************************************************************
    // Activity cycle
    // ********************************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.recyclerView = new RecyclerView(this);
        this.setMainView(this.recyclerView);

        // The adapter must exist before restartLoader below, because the loader callback fills it
        // and refreshView reads it.
        mAdapter = new DefaultFavoritesAdapter(this, true, recyclerView);

    	this.drawToolbar(false, true, getString(R.string.activityTitle_favoritesActivity));
        recyclerView.setAdapter(mAdapter);
        // restartLoader with id 1 discards any earlier loader of that id, so each creation loads
        // the favourites afresh. The result arrives in FavoritesLoaderCallback.onLoadFinished.
        getSupportLoaderManager().restartLoader(1,
                null,
                new FavoritesLoaderCallback(this));
        // Swipe-to-remove is attached only on smartphones; no swipe handler is attached on other
        // devices.
        if (this.isSmartphone()) {
            setItemCallback();
            // setItemCallback must run first, since the helper is built from swipeCallback.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
                itemTouchHelper.attachToRecyclerView(recyclerView);

        }
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    @Override
    protected MenuContext getMenuContext() {
        return MenuContext.FAVORITES;
    }

    @Override
    protected boolean hasKioskMenuItem() {
        return true;
    }

    @Override
    protected boolean hasMenuDrawer() {
        return true;
    }

    @Override
    protected boolean hasTabBar() {
        // The tab bar follows the TabBarManager setting at the time of the call, not a fixed
        // value.
        return TabBarManager.getInstance().isTabBarEnabled(this);
    }

    @Override
    protected void onWillLoadMenuNews() {
        // NOP
    }

    @Override
    protected void onDidLoadMenuNews(int requestType, List<DPISection> sections) {
        // NOP
    }

    @Override
    protected void onCreateForNewsChild() {
        // NOP
    }

    @Override
    protected void onPrepare() {
        // NOP
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The screen-view parameters are built each time the activity starts, so every return to
        // this screen is tracked again. The section context, URL and title are fixed strings; only
        // the hostname comes from preferences.
        final Bundle params = new Bundle();
        params.putString(getString(R.string.analytics__events__screen_class),
                getString(R.string.analytics__favorites__view));
        params.putString(getString(R.string.analytics__section__param__sectionContext),
                "/Favorites");
        params.putString(getString(R.string.analytics__section__param__url), "/favoris");
        params.putString(getString(R.string.analytics__section__param__title), "Articles Favoris");
        params.putString(getString(R.string.analytics__section__param__hostname), PreferencesManager.getAnalyticsHostname(this));

        this.trackFirebaseEvent(R.string.analytics__events__misafen_screen_view, params);
        this.trackGAView(R.string.analytics__favorites__view);
        this.trackCustom("/favoris");
    }


	// ********************************************************************************************************************
    // Event Bus
    // ********************************************************************************************************************

    @Subscribe
    public void onMessageEvent(FavoritesUpdatedMessageEvent event) {
        // event.article may be null, in which case refreshView only re-evaluates which view to
        // show.
        refreshView(event.article);
    }

	// ********************************************************************************************************************
    // Utils
    // ********************************************************************************************************************

    private void refreshView(DPIArticle article) {

        // The result depends on three inputs: whether the first load is done, the changed article
        // (null for a plain refresh) and the ids held by FavoritesManager. For example, an article
        // that FavoritesManager contains but the adapter lacks is added. One the manager no longer
        // contains but the adapter still lists is removed. When both agree, nothing changes.
        List<DPIArticle> articles = mAdapter.getArticles();
        boolean articleMissing = article == null;
        // Before the first load nothing else runs, so an event arriving then leaves the adapter
        // unchanged.
        if (!mArticlesLoaded) {
            displayLoadingView();
            return;
        }
        else if (!articleMissing) {
            displayContentView();

            // Membership in the adapter uses List.contains, that is DPIArticle.equals, while the
            // favourites check compares article ids.
            if ((FavoritesManager.contains(article.getArticleId())) && (!articles.contains(article))) {
                mAdapter.addArticle(article);
            }
            else if ((!FavoritesManager.contains(article.getArticleId())) && (articles.contains(article))) {
                mAdapter.removeArticle(article);
            }
        }

        // Once loaded, this runs after any add or remove, so it decides the final view. An empty
        // list shows the instructions text.
        if ((CollectionUtils.isEmpty(articles)) && (articles.size() == 0)) {
            displayInfoView(R.string.favoritesActivity_instructions);
        }
        else
        {
            displayContentView();
        }
    }

	// ********************************************************************************************************************
    // Inner class
    // ********************************************************************************************************************
    private void setItemCallback() {
        swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // The swiped position indexes directly into the adapter's article list, so that
                // list must match the displayed order.
                int position = viewHolder.getAdapterPosition();
                DPIArticle article = mAdapter.getArticles().get(position);

                // The removal is tagged with the FAVORITES source. The adapter's list is not
                // changed here; only a full redraw is requested.
                FavoritesManager.remove(article,BookmarkEventSource.FAVORITES);
                mAdapter.notifyDataSetChanged();
                showUserInfo(R.string.message__favorites__removed);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Paints the remove icon, background colour and white label behind the row while
                // it is swiped left.
                new RecyclerViewSwipeDecorator.Builder(OLDFavoritesActivity.this, c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                        .addSwipeLeftActionIcon(R.drawable.ic_remove_favorite)
                        .addSwipeLeftBackgroundColor(ContextCompat.getColor(OLDFavoritesActivity.this, R.color.article_item_standard__bgColor__removeFavorite))
                        .addSwipeLeftLabel(getActivity().getString(R.string.favoritesActivity__deleteFavorite__text))
                        .setSwipeLeftLabelColor(Color.WHITE)

                        .create()
                        .decorate();

                // The super call applies the default translation of the row by dX; without it the
                // decoration would be drawn but the row would not move.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
    }
    /**
     * Connects the support LoaderManager to FavoritesLoaderAsync and hands its first result to the
     * activity's adapter.
     */
    private class FavoritesLoaderCallback implements LoaderManager.LoaderCallbacks<List<DPIArticle>> {

        // ********************************************************************************************************************
        // Class members
        // ********************************************************************************************************************

        private Context mContext;

        // ********************************************************************************************************************
        // Constructor
        // ********************************************************************************************************************

        FavoritesLoaderCallback(Context context) {
            this.mContext = context;
        }

        // ********************************************************************************************************************
        // Interfaces LoaderManager.LoaderCallbacks<List<DPIArticle>>
        // ********************************************************************************************************************

        @Override
        public Loader<List<DPIArticle>> onCreateLoader(int id, Bundle args) {
            // Called for id 1 from onCreate; args is not read.
            return new FavoritesLoaderAsync(mContext);
        }

        @Override
        public void onLoadFinished(Loader<List<DPIArticle>> loader, List<DPIArticle> data) {
            // Only the first result is applied and later deliveries are ignored, so any change
            // after that reaches the list only through favourites-updated events.
            if (mArticlesLoaded == false) {
                mArticlesLoaded = true;
                mAdapter.setArticles(data);
                // Passing null skips the add/remove branch, so refreshView only picks between the
                // list and the instructions text.
                refreshView(null);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<DPIArticle>> loader) {
        }

    }

}
