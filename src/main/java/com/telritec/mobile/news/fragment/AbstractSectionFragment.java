package com.telritec.mobile.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telritec.mobile.common.helper.android.ConnectivityHelper;
import com.telritec.mobile.common.manager.LogsManager;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.activity.OLDExternalSectionActivity;
import com.telritec.mobile.news.activity.OLDNewsActivity;
import com.telritec.mobile.news.app.AppConfigurator;
import com.telritec.mobile.news.entity.dpi.DPIArticle;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.eventbus.NewspapersUpdatedMessageEvent;
import com.telritec.mobile.news.eventbus.UserInfoUpdatedMessageEvent;
import com.telritec.mobile.news.helper.dpi.DPIHelper;
import com.telritec.mobile.news.interfaces.manager.IArticlesSectionManager;
import com.telritec.mobile.news.manager.PreferencesManager;
import com.telritec.mobile.news.manager.ThemeManager;
import com.telritec.mobile.news.manager.dpi.ArticlesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The AbstractSectionFragment
 * <p>
 **/
@SuppressWarnings("WeakerAccess")
public abstract class AbstractSectionFragment extends AbstractVisibleFragment implements IArticlesSectionManager {

  /*******************************************/
  /************* ABSTRACT METHODS ************/
  /*******************************************/

  /**
   * OnPrepare Display.
   */
  protected abstract void onPrepare();

  /**
   * Inflate the mMainView of Section.
   *
   * @param view {@code ViewGroup} of current fragment
   */
  protected abstract void inflateMainView(ViewGroup view);

  /**
   * Initialize View required in the mMainView.
   */
  protected abstract void initRequiredViews();

  /**
   * Initialize views related to the template.
   *
   * @param container          {@code ViewGroup} of current fragment
   * @param savedInstanceState {@code Bundle} contains the data it most recently supplied
   */
  protected abstract void initTemplateViews(ViewGroup container, Bundle savedInstanceState);

  /**
   * Allows to configure views related to the template.
   */
  protected abstract void configureTemplateView();

  /**
   * Load the data of view.
   */
  protected abstract void loadView();

  /**
   * Actions to execute when all remote element are loaded.
   *
   * @param articles        the {ArrayList} of {@code DPIArticle} downloaded
   * @param position        the position in viewPager
   * @param pageNumber      the number of current page
   * @param loadFromNetwork the flag that indicate if the remote loading is successfully
   */
  protected abstract void loadTemplateElements(ArrayList<DPIArticle> articles, int position, int pageNumber, boolean loadFromNetwork);

  /**
   * Gets the current position of selected sub section or taxonomy section .
   *
   * @return the current position
   */
  protected abstract int getChildSectionPosition();

  /**
   * Starts loading of all ads advertising.
   */
  protected abstract void startLoadingTemplateAds();

  /**
   * Perform any final cleanup before load more articles failed.
   *
   * @param sectionPosition the position in viewPager
   */
  protected abstract void onLoadMoreArticlesFailed(int sectionPosition);

  /**
   * Perform any refresh before an daily news paper update.
   */
  protected abstract void refreshDailyNewspaperView();

  /**
   * Get the number of items displayed in recyclerView.
   *
   * @param position the position in viewPager
   * @return the number of items
   */
  protected abstract int getCountItems(int position);

  /**
   * Resume all ads on template
   */
  protected abstract void onResumeTemplateAds();

  /**
   * Pause all ads on template
   */
  protected abstract void onPauseTemplateAds();

  /**
   * Destroy all ads on template
   */
  protected abstract void onDestroyTemplateAds();

  /*******************************************/
  /********** ANDROID ATTRIBUTES *************/
  /*******************************************/

  /**
   * The tag of class.
   */
  public static String TAG = "AbstractSectionFragment";

  /**
   * The Key to the argument {@code DPISection}.
   */
  protected static final String ARG__SECTION = "arg.section";

  /**
   * The Key to the argument {@code Position}.
   */
  protected static final String ARG__POSITION = "arg.position";

  /**
   * The Key to the argument {@code onlyFromCache}.
   */
  protected static final String ARG__ONLY_FROM_CACHE = "arg.only_from_cache";

  /**
   * The Key to the argument {@code isLonelySection}.
   */
  protected static final String ARG__IS_LONELY_SECTION = "arg.is_lonely_section";

  /*******************************************/
  /************** ATTRIBUTES *****************/
  /*******************************************/

  /**
   * The current activity
   */
  protected OLDNewsActivity mNewsActivity;

  /**
   * The current root view.
   */
  protected View mMainView;

  /**
   * The current DPISection.
   */
  protected DPISection mMainSection;

  /**
   * The current color of current DPISection.
   */
  protected int mMainSectionColor;

  /**
   * The current position of fragment.
   */
  protected int mMainSectionPosition;

  /**
   * The Map views to arrival articles
   */
  protected HashMap<Integer, View> mViewsArticlesContainer = new HashMap<>();

  /**
   * The Map views to pending articles
   */
  protected HashMap<Integer, View> mViewsArticlesLoading = new HashMap<>();

  /**
   * The Map views to if no articles available
   */
  protected HashMap<Integer, View> mViewsArticlesNoContent = new HashMap<>();

  /**
   * Map of {@code SwipeToRefreshLayout} associated to sections
   */
  protected HashMap<Integer, SwipeRefreshLayout> mSwipeRefreshLayouts = new HashMap<>();

  /**
   * The wallytags context of fragment
   */
  protected String mWallyTagsContext = "/";

  /**
   * The flag used to indicate that the advertising has been successfully loaded.
   */
  private boolean mIsAdLoaded = false;

  /**
   * The flag used to indicate that the fragment is completely loaded.
   */
  private boolean mIsArticlesLoaded = false;

  /**
   * The flag used to indicate that the ad needs to be loaded.
   */
  private boolean mNeedLoadAdvertising = false;

  /**
   * The flag is used in articles manager to indicate if load articles is only from cache.
   */
  private boolean mOnlyFromCache = false;

  /**
   * The flag to indicate if current section is the only section activity
   */
  protected boolean mIsLonelySection = false;

  /**
   * The flag is used to indicate if we display one layout for several pages
   */
  protected boolean mIsTheViewSameForAllArticles = false;

  /*******************************************/
  /******* ANDROID CORE METHODS ********/
  /*******************************************/

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Registration happens here and unregistration in onDetach. Keep the two symmetric, because
    // EventBus throws if the same subscriber is registered twice. Events can arrive before the
    // view exists, so refreshDailyNewspaperView must cope with that.
    EventBus.getDefault().register(this);
    // For any other host, mNewsActivity stays null and statusUpdated forwards nothing.
    if (context instanceof OLDNewsActivity) {
      mNewsActivity = (OLDNewsActivity) context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Arguments must be set; only the section may be missing, in which case the app colour is used
    // below.
    mMainSection = getArguments().getParcelable(ARG__SECTION);
    mMainSectionPosition = getArguments().getInt(ARG__POSITION);
    mOnlyFromCache = getArguments().getBoolean(ARG__ONLY_FROM_CACHE);
    mIsLonelySection = getArguments().getBoolean(ARG__IS_LONELY_SECTION);

    if (mMainSection != null) {
      mMainSectionColor = ThemeManager.getToolbarBackgroundColor(getActivity(), mMainSection.getColor());
    } else {
      mMainSectionColor = ContextCompat.getColor(getActivity(), R.color.app_color);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // These hooks run in a fixed order. The swipe loop below relies on them having filled
    // mSwipeRefreshLayouts, and mMainView is expected to be set by inflateMainView.
    onPrepare();

    inflateMainView(container);
    initRequiredViews();
    initTemplateViews(container, savedInstanceState);
    configureTemplateView();
    loadView();

    // Color swipeToRefresh layout
    for (int position = 0; position < mSwipeRefreshLayouts.size(); position++) {
      // Keys are visited from 0 to size-1, so swipe layouts are expected under contiguous keys
      // starting at 0.
      if (mSwipeRefreshLayouts.get(position) != null) {
        String color = null;
        // A null colour asks ThemeManager for its default swipe colour.
        if (mMainSection != null && AppConfigurator.isGeneralDesignToolbarTakeSectionColorEnabled(getActivity())) {
          color = mMainSection.getColor();
        }
        mSwipeRefreshLayouts.get(position).setColorSchemeColors(ThemeManager.getSwipeRefreshLayoutColor(getActivity(), color));
        // Each listener keeps its own position, so a refresh reloads only that page.
        mSwipeRefreshLayouts.get(position).setOnRefreshListener(new SectionRefreshListener(position));
      }
    }

    return mMainView;
  }

  @Override
  public void onStart() {
    super.onStart();

    // A lonely section treats every start as becoming visible. loadAd's mIsAdLoaded flag keeps ads
    // from being started twice.
    if (mIsLonelySection) {
      onFragmentVisibleToUser();
    }

  }

  @Override
  public void onDetach() {
    super.onDetach();
    EventBus.getDefault().unregister(this);
  }

  /*******************************************/
  /**************** EVENTS *******************/
  /*******************************************/

  /**
   * This consumer will be triggered for a fresh list of newspapers.
   *
   * @param messageEvent {@code NewspapersUpdatedMessageEvent} as the event fired
   */
  @Subscribe
  public void onMessageEvent(NewspapersUpdatedMessageEvent messageEvent) {
    // Newspaper and user-info updates both trigger the same refresh.
    refreshDailyNewspaperView();
  }

  /**
   * This consumer will be triggered for a user information.
   *
   * @param messageEvent {@code UserInfoUpdatedMessageEvent} as the event fired
   */
  @Subscribe
  public void onMessageEvent(UserInfoUpdatedMessageEvent messageEvent) {
    refreshDailyNewspaperView();
  }

  /*******************************************/
  /********** USERFUL LISTENER ***************/
  /*******************************************/

  @Override
  public void statusUpdated(DPISection section, ArticlesManager.SectionStatus status) {
    if (mNewsActivity != null) {
      // The activity receives the current section, not the section passed to this callback.
      mNewsActivity.statusUpdated(getCurrentSection(), status);
    }
  }

  @Override
  public void onGetArticles(int position, DPISection section, int pageNumber, boolean loadFromNetwork, ArrayList<DPIArticle> articles, int pageCount) {
    // Results that arrive after detach are dropped.
    if (getActivity() != null) {

      // If its external section change the title and logo
      if (!TextUtils.isEmpty(section.getTitle()) && getActivity() instanceof OLDExternalSectionActivity) {
        ((OLDExternalSectionActivity) getActivity()).drawToolbar(false, true, section.getTitle());
      }

      onGetArticles(articles, position, pageNumber, loadFromNetwork);
    }
  }

  @Override
  public void onFragmentVisibleToUser() {
    if (!mIsArticlesLoaded) {
      // If the fragment becomes visible before the first page arrives, the ad load is deferred.
      // onGetArticles performs it once the first page is displayed.
      mNeedLoadAdvertising = true;
    } else {
      loadAd();
      trackView(mWallyTagsContext, 0);
    }
  }

  /*******************************************/
  /************** LOAD METHODS ***************/
  /*******************************************/

  /**
   * Check whether the articles of a section can be read from the cache.
   *
   * @param section the section to check
   * @return {@code true} if the section can be read from the cache
   */
  protected boolean canGetFromCache(DPISection section) {
    return ArticlesManager.getInstance().canGetFromCache(getActivity(), section);
  }

  /**
   * Load the articles
   *
   * @param position        the number of current position
   * @param pageNumber      the number of current page
   * @param loadFromNetwork the flag that indicate if the remote loading is successfully
   */
  protected void loadArticles(final int position, final int pageNumber, boolean loadFromNetwork) {
    if (pageNumber == 0) { // Reset the list only if its the first loading
      // Only a first-page load shows the loading view; later pages keep the existing content
      // visible.
      displayLoadingView(position);
    }
    int newPosition = position;

    // If only one layout is displayed
    if (mIsTheViewSameForAllArticles) {
      // With a shared layout, the selected child section decides what is loaded, not the requested
      // position.
      newPosition = getChildSectionPosition();
    }

    // Pull-to-refresh is disabled for the whole load and re-enabled in onGetArticles.
    enableSwipeToRefreshView(false);

    // Load articles
    ArticlesManager.getInstance().getArticles(getActivity(), this, pageNumber, getSection(newPosition), newPosition, loadFromNetwork);
  }

  /**
   * Load the AdView.
   */
  private void loadAd() {
    if (!mIsAdLoaded) {
      String title = mMainSection.getTitle() != null ? mMainSection.getTitle() : "Unknown";
      LogsManager.log(LogsManager.LogEvent.ADVERTISING, String.format(AppConfigurator.getLocale(), "Load advertising on AbstractSectionFragment for \"%s\".", title));
      // The flag is set before the ads start and is never cleared here, so ads load at most once
      // per fragment instance.
      mIsAdLoaded = true;
      startLoadingTemplateAds();
    }
  }

  /*******************************************/
  /**************** HELPERS ******************/
  /*******************************************/

  /**
   * getSection
   *
   * @param pageNumber The page number of ViewPager.
   * @return The default {@link DPISection} if {@code pageNumber} is 0 otherwise an child {@link DPISection}.
   */
  protected DPISection getSection(int pageNumber) {
    // Position 0 gives the main section; any other position gives the embedded section. For
    // example, 1 and 2 both return the embed.
    return (pageNumber == 0) ? mMainSection : mMainSection.getEmbedSection();
  }

  /**
   * Returns the current section.
   */
  public DPISection getCurrentSection() {
    // With separate layouts, position 0 is used, which always resolves to the main section.
    int position = mIsTheViewSameForAllArticles ? getChildSectionPosition() : 0;
    return getSection(position);
  }

  /*******************************************/
  /********** DISPLAYS DATAS METHODS *********/
  /*******************************************/

  /**
   * Displays the loading view.
   */
  public void displayLoadingView(int position) {
    if (mIsTheViewSameForAllArticles) {
      // With a shared layout, every position maps to the single view set at index 0. The other
      // display methods follow the same rule.
      position = 0;
    }

    if (!mViewsArticlesContainer.isEmpty()) {
      // The container map may be empty. The loading and no-content maps, however, must hold an
      // entry for the position or the calls below throw NullPointerException.
      mViewsArticlesContainer.get(position).setVisibility(View.GONE);
    }

    mViewsArticlesNoContent.get(position).setVisibility(View.GONE);
    mViewsArticlesLoading.get(position).setVisibility(View.VISIBLE);
  }

  /**
   * Displays the no articles view.
   */
  public void displayNoArticlesView(int position) {
    if (mIsTheViewSameForAllArticles) {
      position = 0;
    }

    // Adapt the NoArticle View
    if (!isNetworkConnection()) {
      // A missing entry fails here explicitly. The message is only replaced when offline;
      // otherwise the layout's own text is kept.
      TextView textViewError = Objects.requireNonNull(mViewsArticlesNoContent.get(position)).findViewById(R.id.textView_error);
      if (textViewError != null) {
        textViewError.setText(R.string.abstractSection__no_connection);
      }
    }

    if (!mViewsArticlesContainer.isEmpty()) {
      mViewsArticlesContainer.get(position).setVisibility(View.GONE);
    }
    mViewsArticlesLoading.get(position).setVisibility(View.GONE);
    mViewsArticlesNoContent.get(position).setVisibility(View.VISIBLE);
  }

  /**
   * Displays the articles view.
   */
  public void displayArticlesView(int position) {
    if (mIsTheViewSameForAllArticles) {
      position = 0;
    }

    if (!mViewsArticlesContainer.isEmpty()) {
      mViewsArticlesContainer.get(position).setVisibility(View.VISIBLE);
    }

    mViewsArticlesLoading.get(position).setVisibility(View.GONE);
    mViewsArticlesNoContent.get(position).setVisibility(View.GONE);
  }

  /**
   * Hide swipe to refresh after refreshing articles.
   */
  private void hideSwipeToRefreshView(int position) {
    // The same shared-layout mapping is used, so index 0 is the only swipe layout touched.
    int newPosition = mIsTheViewSameForAllArticles ? 0 : position;

    mSwipeRefreshLayouts.get(newPosition).setRefreshing(false);
  }

  /**
   * Enable or disable the swipe to refresh view.
   *
   * @param enable flag that indicate whether the swipe to refresh view is enabled or not
   */
  private void enableSwipeToRefreshView(boolean enable) {
    for (int i = 0; i < mSwipeRefreshLayouts.size(); i++) {
      if (mSwipeRefreshLayouts.get(i) != null) {
        mSwipeRefreshLayouts.get(i).setEnabled(enable);
      }
    }
  }

  /*******************************************/
  /********** GETTER METHODS *****************/
  /*******************************************/

  /**
   * Gets the current WallyTags context of the section.
   *
   * @return a {@code String} representing the current WallyTags
   */
  public String getWallyTagsContext() {
    return mWallyTagsContext;
  }

  /*******************************************/
  /********** TRACKING METHODS ***************/
  /*******************************************/

  /**
   * Track a view according to the context and page.
   *
   * @param context    the section context tracking
   * @param pageNumber the page number
   */
  private void trackView(final String context, final int pageNumber) {
    if (mMainSection == null || TextUtils.isEmpty(mMainSection.getTitle())) {
      // Sections without a title are not tracked at all.
      return;
    }

    final Bundle params = new Bundle();

    // If its section or taxonomy
    if (mMainSection.getFeed() == null || !mMainSection.getFeed().contains("taxonomy")) {
      // Feeds containing "taxonomy" are reported with the tag screen class; all other feeds use
      // the section screen class.
      params.putString(getString(R.string.analytics__events__screen_class), getString(R.string.analytics__section__view));
    } else {
      params.putString(getString(R.string.analytics__events__screen_class), getString(R.string.analytics__tag__view));
    }

    // Add params
    params.putString(getActivity().getString(R.string.analytics__section__param__sectionContext), context);
    params.putString(getActivity().getString(R.string.analytics__section__param__title), mMainSection.getTitle());
    // Add params url
    String feed = mMainSection.getFeed();
    // The URL parameter always starts with a slash, e.g. "news/sport" becomes "/news/sport". A
    // null feed stays null.
    if (feed != null && !feed.startsWith("/")) {
      feed = String.format("/%s", feed);
    }

    // Add others params
    params.putString(getActivity().getString(R.string.analytics__section__param__url), feed);
    params.putString(getString(R.string.analytics__section__param__hostname), PreferencesManager.getAnalyticsHostname(getContext()));
    final String idSection = DPIHelper.extractSectionOrTaxonomyId(mMainSection.getFeed());
    if (idSection != null) {
      // Content grouping is only sent when an id can be extracted from the feed.
      params.putString(getActivity().getString(R.string.analytics__section__param__content_grouping_level_1), idSection);
    }

    // Add page
    if (pageNumber > 0) {
      // The page parameter is omitted for page 0, and page 3 is sent as "3".
      params.putString(getActivity().getString(R.string.analytics__section__param__page), Integer.toString(pageNumber));
    }

    // Firebase event
    trackFirebaseEvent(R.string.analytics__events__misafen_screen_view, params);

    // Track GA view
    trackGAView(getString(R.string.analytics__section__view), mWallyTagsContext);

    // Track Custom
    trackCustom(feed);
  }

  /*******************************************/
  /********** LOADING METHODS ****************/
  /*******************************************/

  /**
   * New articles available from the manager.
   *
   * @param articlesList    the {ArrayList} of {@code DPIArticle} available
   * @param position        the number of current position
   * @param pageNumber      the number of current page
   * @param loadFromNetwork the flag that indicate if the remote loading is successfully
   */
  private void onGetArticles(ArrayList<DPIArticle> articlesList, final int position, final int pageNumber, final boolean loadFromNetwork) {
    // Hide the swipe to refresh layout
    hideSwipeToRefreshView(position);
    // The spinner is stopped before pull-to-refresh is re-enabled, after being disabled in
    // loadArticles.
    enableSwipeToRefreshView(true);

    // 1st time case
    if (pageNumber == 0) {

      // Content counts as present if either the articles or the main section's widgets are
      // non-empty. The widgets of mMainSection are checked even for a child position.
      if (CollectionUtils.isNotEmpty(articlesList) || CollectionUtils.isNotEmpty(mMainSection.getWidgets())) { // If we have template to load
        mIsArticlesLoaded = true;
        // Later page views report the wally-tags context of the section that loaded first.
        mWallyTagsContext = getSection(position).getWallyTagsContext();
        displayArticlesView(position);
        loadTemplateElements(articlesList, position, pageNumber, loadFromNetwork);
        // Load articles Ad
        if (mNeedLoadAdvertising) {
          mNeedLoadAdvertising = false;
          loadAd();
        }
      } else if (isNetworkConnection() && loadFromNetwork) { // Check if we're actually online
        // An empty network result while online keeps the loading view showing rather than
        // declaring no content.
        displayLoadingView(position);
      } else if (getCountItems(position) == 0) { // Check if we already have items to display
        // The no-content view appears only when nothing is displayed yet, so existing items
        // survive an empty offline or cached result.
        displayNoArticlesView(position);
      }
    } else { // Normal mode
      // Track view
      trackView(mWallyTagsContext, pageNumber);
      // Load numbers of articles
      if (CollectionUtils.isNotEmpty(articlesList) || CollectionUtils.isNotEmpty(mMainSection.getWidgets())) { // If we have sections to load
        loadTemplateElements(articlesList, position, pageNumber, loadFromNetwork);
      } else {
        onLoadMoreArticlesFailed(position);
      }
    }

    // After a first page obtained with loadFromNetwork true, an expired cache triggers one more
    // load. That load passes false, so this condition cannot fire again from it. Cache-only
    // fragments never trigger it.
    if (isNetworkConnection() && loadFromNetwork && pageNumber == 0 && !mOnlyFromCache && ArticlesManager.getInstance().isCacheExpired(getSection(position))) {
      loadArticles(position, 0, false);
    }
  }

  /*******************************************/
  /***************** CLASSES *****************/
  /*******************************************/

  /**
   * Listener when refreshing the list of articles.
   */
  private class SectionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The position in viewPager
     */
    private int mSectionPosition;

    /**
     * Constructor.
     *
     * @param sectionPosition the position in viewPager
     */
    SectionRefreshListener(int sectionPosition) {
      super();

      mSectionPosition = sectionPosition;
    }

    @Override
    public void onRefresh() {
      // Check connectivity
      if (!isNetworkConnection()) {
        ConnectivityHelper.showNetworkDialog(getActivity());
        // No load is started when offline, so nothing else would stop the spinner.
        hideSwipeToRefreshView(mSectionPosition);
        return;
      }

      // This asks for the ad load once the refreshed first page arrives; loadAd still honours
      // mIsAdLoaded.
      mNeedLoadAdvertising = true;
      loadArticles(mSectionPosition, 0, false);
    }

  }

  /**
   * OnNetworkAvailable Listener used to reload view if the Network is back.
   */
  public class OnNetworkAvailable implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      // Retrying rebuilds the whole view through loadView, not just the failed page.
      loadView();
    }
  }
}
