/*
 * Shows a swipeable set of article detail pages in a ViewPager, with a list column beside it in
 * landscape when there are at least two articles. onCreate attaches the pager to an adapter that
 * builds each page according to the article's detail type. It then reads the launch extras for the
 * context, section, widget and starting positions. On every page change the listener pauses the
 * fragment at the previously selected page, resumes the current one and refreshes the side list.
 * The share menu and the side list both work from the pager's current item.
 */
package com.telritec.mobile.news.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telritec.mobile.common.entity.NavigationActivityType;
import com.telritec.mobile.common.helper.SharingIntentHelper;
import com.telritec.mobile.common.util.KeyboardUtils;
import com.telritec.mobile.common.widget.RegisteredFragmentVisibilityStatePagerAdapter;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.adapter.ArticleDetailTabletAdapter;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.dpi.DPIWidget;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;
import com.telritec.mobile.news.factory.builder.NavigationFactory;
import com.telritec.mobile.news.fragment.AbstractArticleDetailFragment;
import com.telritec.mobile.news.fragment.ArticleDetailTemplateGalleryFragment;
import com.telritec.mobile.news.helper.ui.LayoutHelper;
import com.telritec.mobile.news.interfaces.IInAppPurchase;
import com.telritec.mobile.news.interfaces.activity.IArticlesActivity;
import com.telritec.mobile.news.manager.GoogleSignInManager;
import com.telritec.mobile.news.manager.SSOManager;

import java.util.ArrayList;
import java.util.List;

public class OLDNewsArticlesActivity extends OLDAbstractBaseActivity implements IArticlesActivity, IInAppPurchase {

    // ---------------------------------------------------
    // INNER CLASS
    // ---------------------------------------------------

    // L'Activity est utilisee de deux facons differentes :
    // * Partie actualites
    // * Partie favorites
    // On stocke cette information pour pouvoir y avoir accees plus facilement
    public enum ArticlesNewsActivityContext {
        NEWS,
        FAVORITES
    }

    /**
     * Keeps the article fragments' pause and resume state in step with the pager. Only the pages
     * at the old and new selection are touched, and both stored positions then move to the new
     * page.
     */
    private class OnArticleChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Called when the scroll state changes. Useful for discovering
            // when the user begins dragging, when the pager is automatically
            // settling to the current page, or when it is fully stopped/idle.
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This method will be invoked when the current page is scrolled,
            // either as part of a programmatically initiated smooth scroll or
            // a user initiated touch scroll.
        }

        @Override
        public void onPageSelected(int position) {
            // This method will be invoked when a new page becomes selected.
            // Animation is not necessarily complete.
            // Ensure the toolbar is visible
            showToolbar();

            // Process the pause/resume for the article change
            final AbstractArticleDetailFragment fragmentPrevious = (AbstractArticleDetailFragment) mArticlesFragmentPagerAdapter
                    .getRegisteredFragment(mPreviousArticlePosition);
            if (fragmentPrevious != null) {
                // When no fragment is registered for the old position, there is nothing to pause
                // and this step is skipped.
                fragmentPrevious.pauseArticle();
            }

            // Looks up the fragment at the pager's current item, which can also be null.
            final AbstractArticleDetailFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.resumeArticle();
            }

            // Set the new value for the previous position
            mPreviousArticlePosition = position;
            mCurrentArticlePosition = position;
            // The side list only gets an adapter in displayList when the right column is shown.
            // Refreshing it lets its rows be rebound after the selection changes.
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Pages are created on demand from mArticles, and created fragments can be looked up by
     * position through getRegisteredFragment.
     */
    private class ArticlesVisibilityFragmentPagerAdapter extends RegisteredFragmentVisibilityStatePagerAdapter {

        private List<DPIArticle> mArticles;

        ArticlesVisibilityFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Keeps the given list reference without copying it, and notifies the pager so the page
         * count is read again.
         */
        public void setArticles(List<DPIArticle> articles) {
            mArticles = articles;
            notifyDataSetChanged();
        }

        @Override
        public AbstractArticleDetailFragment getItem(int position) {
            // The list is non-null here, because while it is null getCount returns 0 and the pager
            // requests no pages.
            final DPIArticle oldDPIArticle = mArticles.get(position);
            if (DPIArticle.DetailType.GALLERY == oldDPIArticle.getDetailType()) {
                // Only the article that was opened receives the picture index from the launch
                // extras; other gallery pages start at their first picture.
                return ArticleDetailTemplateGalleryFragment.newInstance(mSection, mWidget, oldDPIArticle,
                        position == getIntent().getIntExtra(EXTRA__ARTICLE_POSITION, 0)
                                ? mCurrentArticlePicturePosition : 0);
            } else {
                // Every detail type other than GALLERY uses the template fragment from
                // LookAndFeelFactory.
                return LookAndFeelFactory.getInstance().getArticleDetailTemplateNewsFragment(mSection, mWidget,
                        oldDPIArticle, false);
            }
        }

        /**
         * Returns null past the end of the list or while no list is set. Example: with 3 articles,
         * position 3 gives null, which menuShare treats as nothing to share.
         */
        DPIArticle getArticle(int position) {
            if (mArticles != null && mArticles.size() > position) {
                return mArticles.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (mArticles != null) {
                return mArticles.size();
            } else {
                return 0;
            }
        }

    }

    // ---------------------------------------------------
    // VARIABLES
    // ---------------------------------------------------

    public static String TAG = "OLDNewsArticlesActivity";

    // INTENT EXTRAS
    public static final String EXTRA__ARTICLE = "extra.article";
    /**
     * Keys of the launch extras read in onCreate. The article position and picture position
     * default to 0 when they are absent.
     */
    public static final String EXTRA__ARTICLES_CONTEXT = "extra.articles_context";
    public static final String EXTRA__ARTICLE_PICTURE_POSITION = "extra.article_picture_position";
    public static final String EXTRA__ARTICLE_POSITION = "extra.article_position";
    public static final String EXTRA__SECTION = "extra.section";
    public static final String EXTRA__WIDGET = "extra.widget";
    public static final String EXTRA__TOOLBAR_TITLE = "extra.toolbar_title";
    public static final String EXTRA__TOOLBAR_COLOR = "extra.toolbar_color";

    // VIEW
    private RecyclerView mRecyclerView;
    private ViewPager mViewPager;

    // DATA
    private List<DPIArticle> mArticles = new ArrayList<DPIArticle>();
    /**
     * Stays NEWS unless the launch extras carry a context.
     */
    private ArticlesNewsActivityContext mArticlesNewsActivityContext = ArticlesNewsActivityContext.NEWS;
    private DPISection mSection;
    private DPIWidget mWidget;
    private ArticlesVisibilityFragmentPagerAdapter mArticlesFragmentPagerAdapter;
    /**
     * Index of the displayed article. It is first read from EXTRA__ARTICLE_POSITION, then updated
     * by the page listener and returned by getCurrentPosition.
     */
    private int mCurrentArticlePosition;
    /**
     * Page that was last selected, kept so the listener can pause it when another page is chosen.
     * It starts at 0.
     */
    private int mPreviousArticlePosition;
    /**
     * Picture index from the launch extras, handed only to the gallery page at the launch
     * position.
     */
    private int mCurrentArticlePicturePosition;

    /**
     * Set by displayList. It is true while the side list is shown beside the pager.
     */
    private boolean mHasRightColumn = false;

    // ---------------------------------------------------
    // ACTIVITY CALL
    // ---------------------------------------------------

    public static final NavigationActivityType NAVIGATION_TYPE = NavigationActivityType.PUSH;

    // ---------------------------------------------------
    // LIFE CYCLE
    // ---------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting layouts and panels
        setMainView(R.layout.activity_articles_news);

        // Mapping widgets
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter and listener are attached before the extras are read, so the pager is set up
        // even when onCreate returns early for missing extras.
        mArticlesFragmentPagerAdapter = new ArticlesVisibilityFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mArticlesFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new OnArticleChangeListener());

        // Gettings extras
        final Bundle extras = getIntent().getExtras();
        // Without extras the context stays NEWS and both positions stay 0.
        if (extras == null) {
            return;
        }

        // Getting the articles context
        if (extras.containsKey(EXTRA__ARTICLES_CONTEXT)) {
            final int articlesContextInt = extras.getInt(EXTRA__ARTICLES_CONTEXT);
            // The extra holds an enum ordinal: 0 selects NEWS and 1 selects FAVORITES. Any other
            // value throws ArrayIndexOutOfBoundsException.
            mArticlesNewsActivityContext = ArticlesNewsActivityContext.values()[articlesContextInt];
        }

        // Extracting parameter extras
        if (extras.containsKey(EXTRA__WIDGET)) {
            // The section and widget are passed to every page fragment the adapter creates. Each
            // stays null when its extra is missing.
            mWidget = extras.getParcelable(EXTRA__WIDGET);
        }
        if (extras.containsKey(EXTRA__SECTION)) {
            mSection = extras.getParcelable(EXTRA__SECTION);
        }

        // Resolve a title for the activity
        if (extras.containsKey(EXTRA__TOOLBAR_TITLE)) {
            String title = null;

            if (mSection != null && mSection.getParent() != null) {
                title = mSection.getParent().getTitle();
            } else {
                title = extras.getString(EXTRA__TOOLBAR_TITLE);
            }
        }

        // Read the color for the status Bar
        if (extras.containsKey(EXTRA__TOOLBAR_COLOR)) {
            final String toolbarColorString = extras.getString(EXTRA__TOOLBAR_COLOR);
        }

        // Getting the initial position by the bundle
        mCurrentArticlePosition = extras.getInt(EXTRA__ARTICLE_POSITION);
        mCurrentArticlePicturePosition = extras.getInt(EXTRA__ARTICLE_PICTURE_POSITION);
    }

    @Override
    protected void onResume() {
        super.onResume(); 
        // Hides the keyboard each time the activity comes back to the foreground.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_article, menu);
        tintMenuItem(menu.findItem(R.id.actionShare), R.drawable.ic_toolbar_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (R.id.actionShare == menuItem.getItemId()) {
            // The share item reports menuShare's result, so a click with no current article
            // returns false instead of going to the base class.
            return menuShare();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a plain-text share of the current article. The subject uses the app name, and the
     * body combines the app name, the article title, its full URL, and a link built from the
     * package name. It returns false when there is no article at the current item, and then
     * nothing is shared or tracked.
     */
    private boolean menuShare() {
        // Configure the share intent
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // Set share type to : plain text
        shareIntent.setType("text/plain");

        // Extract the current article
        final DPIArticle article = mArticlesFragmentPagerAdapter.getArticle(mViewPager.getCurrentItem());
        if (article != null) {
            final String subject = getString(R.string.articlesNewsActivity_share_title, getString(R.string.app_name));
            final String text = getString(R.string.articlesNewsActivity_share_content, getString(R.string.app_name),
                    article.getTitle(), article.getFormattedFullUrl(getActivity()), getString(R.string.app_name), getString(
                            R.string.articlesNewsActivity_share_appUrl, getActivity().getPackageName()));
            // Use the SharingIntentHelper to create different share intents according to versions
            SharingIntentHelper.shareAll(getActivity(), subject, text);

            // Analytics
            trackFirebaseEvent(R.string.analytics__article__event__shareAll, article.getAnalyticsProperties(getActivity()));

            // Menu has clicked
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean canHideToolbar() {
        // Lets the base class hide the toolbar. Each page change calls showToolbar to bring it
        // back.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The navigation factory is consulted only for a user who is not authenticated. When it
        // returns true the back press is consumed, and otherwise the default back handling runs.
        if (!SSOManager.isAuthenticated(this)
                && NavigationFactory.getInstance().onArticleBackPressedWithNoCredentials(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to GoogleSignInManager with its request code before the base
        // class handles it.
        GoogleSignInManager.handleSignInResult(getActivity(), requestCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the layout for the new configuration, which shows or hides the side list
        // depending on orientation.
        displayList(mRecyclerView);
    }

    // ---------------------------------------------------
    // IN APP PURCHASE
    // ---------------------------------------------------

    @Override
    public void onBillingInitialized() {
        // Nothing to do here
    }

    @Override
    public void onInAppPurchaseStarted() {
        // Shows a loading dialog while a purchase runs, and onInAppPurchaseSuccess hides it.
        showProgressDialog(R.string.progressBar__app__loading);
    }

    @Override
    public void onInAppPurchaseSuccess() {
        hideProgressDialog();
    }

    // ---------------------------------------------------
    // IArticleActivity
    // ---------------------------------------------------

    @Override
    public int getCurrentPosition() {
        // Returns the position read from the launch extras, updated on every page change.
        return mCurrentArticlePosition;
    }

    @Override
    public void onItemClicked(int selectedPosition) {
        // Called when an item of the side list is clicked. When the position differs from the
        // current page, the pager fires onPageSelected, which pauses and resumes fragments and
        // updates both positions.
        mViewPager.setCurrentItem(selectedPosition);
    }

    @Override
    protected NavigationActivityType getNavigationActivityType() {
        return NAVIGATION_TYPE;
    }

    // ---------------------------------------------------
    // PRIVATE
    // ---------------------------------------------------

    private AbstractArticleDetailFragment getCurrentFragment() {
        // Returns null when no fragment is registered for the current item.
        return (AbstractArticleDetailFragment) mArticlesFragmentPagerAdapter.getRegisteredFragment(mViewPager.getCurrentItem());
    }

    public int getCountArticles() {
        return mArticles.size();
    }

    /**
     * Return if the panel contains right panel with article reference
     * @return {@link Boolean} : true if there is a list
     */
    public boolean hasRightColumn() {
        return mHasRightColumn;
    }

    /**
     * The side list appears only in landscape with at least two articles. In that case the pager's
     * weight drops from 100 to 72 so it shares the row with the visible list. Example: with one
     * article, or in portrait, the list is set to GONE and the pager gets weight 100.
     */
    private void displayList(RecyclerView recyclerViewList) {
        if (recyclerViewList != null) {
            if (mArticles.size() > 1 && isLandscape()) {
                // -----------------------------------------------
                // Display reference list

                // List indicator
                mHasRightColumn = true;

                mViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 72));

                // Getting the right adapter
                final ArticleDetailTabletAdapter recyclerAdapter =
                        new ArticleDetailTabletAdapter(this, true, recyclerViewList);
                recyclerViewList.setAdapter(recyclerAdapter);
                recyclerViewList.setVisibility(View.VISIBLE);

                recyclerAdapter.setArticles(mArticles);

                // -----------------------------------------------
                // Add the section liseret if needed, except in favorites context

                if (ArticlesNewsActivityContext.FAVORITES != mArticlesNewsActivityContext &&
                        AppConfigurator.isGeneralDesignSectionTitleBottomDecorationEnabled(this)
                        && mSection != null) {
                    // Display the liseret
                    LayoutHelper.displayLiseretSection(this, getRootView(), mSection.getTitle());
                }
            } else {
                // Display full width article display
                mHasRightColumn = false;
                recyclerViewList.setVisibility(View.GONE);
                mViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100));
            }
        }
    }

}
