/*
 * Builds an article page in code as a FrameLayout: a vertical column holds the template's content
 * layout and, when asked for, the favourite and share bar, with a wall container stacked over the
 * bottom edge. Subclasses fill the abstract hooks. onCreateView sets mMainView before calling them
 * so they can look up views in it, and onViewCreated shows the article before the access check.
 * The paywall (a view built once and reused) and the register wall (a child fragment) share the
 * one container; its visibility, and whether the article is open or cut short, follow from how
 * many children it has. The mIsPaused flag makes the ad pause and resume hooks run once per
 * change, however many lifecycle or visibility calls arrive.
 */
package com.telritec.mobile.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telritec.mobile.common.helper.SharingIntentHelper;
import com.telritec.mobile.common.widget.StateScrollView;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.BookmarkEventSource;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.entity.dpi.DPIWidget;
import com.telritec.mobile.news.factory.impl.accessmanager.DefaultAccessManagerImpl;
import com.telritec.mobile.news.factory.interfaces.IAccessManagerFactory;
import com.telritec.mobile.news.helper.app.AppHelper;
import com.telritec.mobile.news.interfaces.fragment.IArticleDetailFragment;
import com.telritec.mobile.news.manager.dpi.FavoritesManager;

/**
 * Base of the article detail pages. The arguments carry the article ("arg.article"), its section
 * ("arg.section"), widget ("arg.widget") and whether it is a secondary article
 * ("arg.is_secondary_article"). The page is the template's content layout over its background,
 * with the paywall or register wall on top when the access policy asks for them, and an action
 * bar (favourite, share) at the bottom when the template has one.
 * <p>
 * Order: onPrepare, then the views (initRequiredViews, initTemplateViews, configureTemplateView),
 * then the content (displayTitle, displayChapo, displayTemplateView, loadTemplateElements) and
 * the access check; the ads start when the page becomes visible, pause and resume with the page.
 */
public abstract class AbstractArticleDetailFragment extends AbstractVisibleFragment implements IArticleDetailFragment {

    /**
     * The paywall texts are fixed strings in code rather than string resources, so they do not
     * change with the device language.
     */
    private static final String PAYWALL_TEXT = "Cet article est r\u00e9serv\u00e9 aux abonn\u00e9s.";
    private static final String PAYWALL_BUTTON = "Je m'abonne";
    /**
     * Tag under which the register wall fragment is added, so hideRegisterWall can find it again
     * in the child fragment manager.
     */
    private static final String TAG_REGISTER_WALL = "fragment.register_wall";

    protected View mMainView;
    protected DPISection mSection;
    protected DPIWidget mWidget;
    protected DPIArticle mArticle;
    protected boolean mIsSecondaryArticle;
    protected int mSelectedPicturePosition;
    protected StateScrollView mStateScrollView;
    protected TextView mTextViewTitle;
    protected TextView mTextViewChapo;

    private FrameLayout mContainerWall;
    private View mViewPaywall;
    /**
     * Starts true so the first resumeArticle call runs onResumeTemplateAds; pause and resume act
     * only when this flag actually changes.
     */
    private boolean mIsPaused = true;

    // ------------------------------------------------------------------ Template hooks

    /**
     * @return true for an article of a replica issue
     */
    abstract boolean isReplica();

    /**
     * Reads the template's own arguments.
     */
    abstract void onPrepare();

    /**
     * @return true when the page has the favourite / share bar
     */
    protected abstract boolean useBottomBar();

    /**
     * @return true when the access policy (paywall, register wall) applies to the page
     */
    abstract boolean useWall();

    /**
     * Loads what the page adds to the article (linked articles ...).
     */
    abstract void loadTemplateElements();

    abstract int getBackgroundColorResId();

    abstract int getContentViewResId();

    /**
     * Finds the views every template has (scroll view, title, chapo).
     */
    abstract void initRequiredViews();

    abstract void initTemplateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    abstract void configureTemplateView();

    /**
     * Shows what the template adds to title and chapo (pictures, links ...).
     */
    abstract void displayTemplateView();

    abstract void onResumeTemplateAds();

    abstract void onPauseTemplateAds();

    abstract void onDestroyTemplateAds();

    abstract void startLoadingTemplateAds();

    protected abstract void displayTitle();

    protected abstract void displayChapo();

    /**
     * Shows the whole article (forceOpen) or only its beginning (behind a wall).
     */
    abstract void displayWallArticleContent(boolean forceOpen);

    // ------------------------------------------------------------------ Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSection = arguments.getParcelable("arg.section");
            mWidget = arguments.getParcelable("arg.widget");
            mArticle = arguments.getParcelable("arg.article");
            mIsSecondaryArticle = arguments.getBoolean("arg.is_secondary_article");
        }
        // Runs after the shared arguments are read, so a template's onPrepare can already use
        // mArticle, mSection and mWidget; without arguments they stay null and false.
        onPrepare();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(ContextCompat.getColor(requireContext(), getBackgroundColorResId()));

        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View content = inflater.inflate(getContentViewResId(), column, false);
        // Height 0 with weight 1 lets the content take all the height the bottom bar leaves, so
        // the bar stays at the bottom instead of being pushed off screen.
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (useBottomBar()) {
            column.addView(buildBottomBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Added after the column, so the wall draws over the content; it sits at the bottom and
        // wraps its child, which leaves the top of the article visible.
        mContainerWall = new FrameLayout(requireContext());
        // A generated id is needed because displayRegisterWall puts the wall fragment into this
        // container by its id.
        mContainerWall.setId(View.generateViewId());
        mContainerWall.setVisibility(View.GONE);
        root.addView(mContainerWall, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Set before the hooks run because initRequiredViews and initTemplateViews look up views
        // in mMainView.
        mMainView = root;
        initRequiredViews();
        initTemplateViews(inflater, container, savedInstanceState);
        configureTemplateView();
        return mMainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an article nothing is displayed and no access check runs; only the loading error
        // is shown.
        if (mArticle == null) {
            displayInfoView(R.string.singleArticleActivity_loading_error);
            return;
        }
        displayTitle();
        displayChapo();
        displayTemplateView();
        loadTemplateElements();
        // The access check needs an activity. When the template uses no wall, or the activity is
        // gone, the article is opened fully.
        if (useWall() && getActivity() != null) {
            // A new access manager is made for each page, and this fragment is handed to it as the
            // IArticleDetailFragment whose wall methods this class implements.
            IAccessManagerFactory accessManager = new DefaultAccessManagerImpl();
            accessManager.canReadArticle(getActivity(), mArticle, this);
        } else {
            displayWallArticleContent(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a page whose user visible hint is set resumes its ads here; other pages resume
        // through onFragmentVisibleToUser.
        if (getUserVisibleHint()) {
            resumeArticle();
        }
    }

    @Override
    public void onPause() {
        // Ads pause before the base class pauses. The flag makes this do nothing when the page was
        // already paused.
        pauseArticle();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        onDestroyTemplateAds();
        super.onDestroy();
    }

    @Override
    public void onFragmentVisibleToUser() {
        // Ads start loading each time the page becomes visible, then resume; if onResume already
        // resumed them, the flag skips the second resume.
        startLoadingTemplateAds();
        resumeArticle();
    }

    /**
     * The page is no longer the visible one: its ads pause.
     */
    public void pauseArticle() {
        if (!mIsPaused) {
            mIsPaused = true;
            onPauseTemplateAds();
        }
    }

    /**
     * The page is the visible one again: its ads resume.
     */
    public void resumeArticle() {
        if (mIsPaused) {
            mIsPaused = false;
            onResumeTemplateAds();
        }
    }

    // ------------------------------------------------------------------ Walls

    @Override
    public void displayPaywall() {
        // Built once and kept, so showing the paywall again reuses the same view.
        if (mViewPaywall == null) {
            mViewPaywall = buildPaywall();
        }
        // Removing the register wall runs updateWallContainer on the still empty container, which
        // hides it and opens the article. The steps below then add the paywall and close the
        // article again, so this order must stay.
        hideRegisterWall();
        // Clearing first keeps the cached paywall from being added while it still has a parent,
        // which a view cannot have twice.
        mContainerWall.removeAllViews();
        mContainerWall.addView(mViewPaywall);
        mContainerWall.setVisibility(View.VISIBLE);
        displayWallArticleContent(false);
    }

    @Override
    public void hidePaywall() {
        // Removes the paywall only if it sits in this container. The container is then shown or
        // hidden, and the article opened, according to what is left in it.
        if (mViewPaywall != null && mViewPaywall.getParent() == mContainerWall) {
            mContainerWall.removeView(mViewPaywall);
        }
        updateWallContainer();
    }

    @Override
    public void displayRegisterWall(RegisterWallFragment.BlocType blocType) {
        // A detached fragment has no usable child fragment manager, so the call is ignored.
        if (!isAdded()) {
            return;
        }
        mContainerWall.setVisibility(View.VISIBLE);
        // replace swaps any earlier register wall fragment for the new one under the same tag.
        // commitAllowingStateLoss lets this run even after the state is saved, but then the change
        // is not kept on restore.
        getChildFragmentManager().beginTransaction()
                .replace(mContainerWall.getId(), RegisterWallFragment.newInstance(blocType), TAG_REGISTER_WALL)
                .commitAllowingStateLoss();
        displayWallArticleContent(false);
    }

    @Override
    public void hideRegisterWall() {
        if (isAdded()) {
            androidx.fragment.app.Fragment wall = getChildFragmentManager().findFragmentByTag(TAG_REGISTER_WALL);
            if (wall != null) {
                // commitNow removes the fragment's view at once, so updateWallContainer below
                // counts the children after the removal, not before.
                getChildFragmentManager().beginTransaction().remove(wall).commitNowAllowingStateLoss();
            }
        }
        updateWallContainer();
    }

    private void updateWallContainer() {
        // The container is null until onCreateView has built the views.
        if (mContainerWall == null) {
            return;
        }
        // For example, with the paywall still in place the count is 1, so the container stays
        // visible and the article stays cut short. With a count of 0 the container goes and
        // displayWallArticleContent(true) shows everything.
        boolean hasWall = mContainerWall.getChildCount() > 0;
        mContainerWall.setVisibility(hasWall ? View.VISIBLE : View.GONE);
        if (!hasWall) {
            displayWallArticleContent(true);
        }
    }

    private View buildPaywall() {
        int padding = dp(16);
        LinearLayout paywall = new LinearLayout(requireContext());
        paywall.setOrientation(LinearLayout.VERTICAL);
        paywall.setGravity(Gravity.CENTER_HORIZONTAL);
        paywall.setPadding(padding, padding, padding, padding);
        paywall.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(requireContext());
        text.setText(PAYWALL_TEXT);
        text.setGravity(Gravity.CENTER);
        paywall.addView(text);
        Button subscribe = new Button(requireContext());
        subscribe.setText(PAYWALL_BUTTON);
        // The subscribe button opens the marketing screen that AppHelper builds for this activity.
        subscribe.setOnClickListener(v -> startActivity(AppHelper.getMarketingActivity(requireActivity(), true)));
        paywall.addView(subscribe);
        return paywall;
    }

    // ------------------------------------------------------------------ Bottom bar

    private View buildBottomBar() {
        int padding = dp(8);
        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);

        final ImageView favorite = new ImageView(requireContext());
        favorite.setImageResource(R.drawable.ic_menu_favorites);
        favorite.setPadding(padding, 0, padding, 0);
        // Sets the icon's first state from the favourites list, before any tap.
        refreshFavorite(favorite);
        favorite.setOnClickListener(v -> {
            // Taps before the article is known change nothing.
            if (mArticle != null) {
                FavoritesManager.toggle(mArticle, BookmarkEventSource.FAVORITES);
                // The state is read again after the toggle, so the icon shows what is stored
                // rather than a flip that is only assumed.
                refreshFavorite(favorite);
            }
        });
        bar.addView(favorite);

        ImageView share = new ImageView(requireContext());
        share.setImageResource(R.drawable.ic_toolbar_share);
        share.setPadding(padding, 0, padding, 0);
        share.setOnClickListener(v -> shareArticle());
        bar.addView(share);
        return bar;
    }

    private void refreshFavorite(ImageView favorite) {
        // In the favourites the icon is selected at full opacity; otherwise it is unselected at
        // 40% opacity.
        boolean isFavorite = mArticle != null && FavoritesManager.contains(mArticle.getArticleId());
        favorite.setSelected(isFavorite);
        favorite.setAlpha(isFavorite ? 1f : 0.4f);
    }

    private void shareArticle() {
        // Sharing needs both the article and an attached activity for the strings, the URL and the
        // package name.
        if (mArticle == null || getActivity() == null) {
            return;
        }
        String subject = getString(R.string.articlesNewsActivity_share_title, getString(R.string.app_name));
        // The text names the app, the article title and its full URL, and ends with an app link
        // built from this package's name.
        String text = getString(R.string.articlesNewsActivity_share_content, getString(R.string.app_name),
                mArticle.getTitle(), mArticle.getFormattedFullUrl(getActivity()), getString(R.string.app_name),
                getString(R.string.articlesNewsActivity_share_appUrl, getActivity().getPackageName()));
        SharingIntentHelper.shareAll(getActivity(), subject, text);
        // The analytics event carries the article's own properties.
        trackFirebaseEvent(R.string.analytics__article__event__shareAll, mArticle.getAnalyticsProperties(getActivity()));
    }

    protected int dp(int value) {
        // Converts dp to pixels for this screen. For example, dp(16) at density 2.0 gives 32 px,
        // and the cast drops any fraction, so dp(6) at 2.625 gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
