/*
 * Hosts the app's horizontally paged facets and routes entries into them: startup overlays, the
 * preferred facet, deep links, in-app section redirects, purchase results and resume-time ads. A
 * ViewPager2 shows one FacetFragment per page. A page-change callback finishes each move by
 * choosing a bottom tab from pending state left by other methods: targetTabId and
 * forceTabSelection from redirectToScreen, deepLinkTabPosition from deep-link paths, and
 * lastOpenedTab plus orientationDidChange from saved state. Each of these values is cleared by
 * whichever step consumes it first. onCreate binds the layout and counts the launch before
 * prepareView, which installs the pager before any code selects a page.
 */
package be.misafen.sudinfo.androidApp.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import be.misafen.android.sdk.billing.data.BillingSDK
import be.misafen.android.sdk.billing.domain.interfaces.IBillingSDKPurchaseListener
import be.misafen.library.analytics.PianoEvent
import be.misafen.library.core.analytics.AnalyticsMediator
import be.misafen.library.core.device.DeviceUtilsInterface
import be.misafen.library.core.urls.UrlsMediator
import be.misafen.library.editorial.EditorialManager
import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.editorial.urls.ArticleScanResult
import be.misafen.library.facets.FacetsManager
import be.misafen.library.facets.analytics.FirebaseEvent
import be.misafen.library.facets.entity.Facet
import be.misafen.library.user.UserManager
import be.misafen.library.user.analytics.AirshipEvent
import be.misafen.library.user.analytics.UserAirshipAnalyticsConsumer
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.customview.FacetGridComponent
import be.misafen.sudinfo.androidApp.component.transformer.CubeTransformer
import be.misafen.sudinfo.androidApp.domain.entity.FacetPosition
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.extensions.formatFacetName
import be.misafen.sudinfo.androidApp.extensions.reduceDragSensitivity
import be.misafen.sudinfo.androidApp.extensions.setTransparentStatusBar
import be.misafen.sudinfo.androidApp.extensions.setWhiteNavigationBar
import be.misafen.sudinfo.androidApp.extensions.setWhiteStatusBar
import be.misafen.sudinfo.androidApp.helper.EmailHelper
import be.misafen.sudinfo.androidApp.logic.ArticleContext
import be.misafen.sudinfo.androidApp.logic.FacetTags
import be.misafen.sudinfo.androidApp.logic.ad.GoogleAdInterstitial
import be.misafen.sudinfo.androidApp.logic.ad.InterstitialAd
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.logic.didomi.DidomiManager
import be.misafen.sudinfo.androidApp.logic.didomi.Vendor
import be.misafen.sudinfo.androidApp.logic.pushs.fromPrefs
import be.misafen.sudinfo.androidApp.manager.FromAnotherFacetManager
import be.misafen.sudinfo.androidApp.ui.article.activity.ArticlesActivity
import be.misafen.sudinfo.androidApp.ui.compose.viewmodels.ChoicesViewModel
import be.misafen.sudinfo.androidApp.ui.connection.AuthenticationActivity
import be.misafen.sudinfo.androidApp.ui.facet.FacetFragment
import be.misafen.sudinfo.androidApp.ui.facet.FacetPagerAdapter
import be.misafen.sudinfo.androidApp.ui.facet.FavoriteFacetSelectionFragment
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesIntents
import be.misafen.sudinfo.androidApp.ui.onboarding.choice.ChoicesUIState
import be.misafen.sudinfo.androidApp.ui.region.delegates.AbstractRegionFragmentStrategy
import be.misafen.sudinfo.androidApp.ui.subscription.activity.SubscriptionSuccessActivity
import be.misafen.sudinfo.androidApp.ui.tutorial.TutorialFragment
import be.misafen.sudinfo.androidApp.utils.openWVCustomTab
import be.misafen.sudinfo.databinding.MainActivityBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance

/**
 * Activity that is also a coroutine scope and the listener for billing purchase results, which it
 * registers in onCreate.
 */
@Suppress("NestedBlockDepth", "LongMethod", "TooManyFunctions", "TooGenericExceptionCaught", "NON_EXHAUSTIVE_WHEN_STATEMENT")
class MainActivity : BaseActivity(), CoroutineScope, IBillingSDKPurchaseListener {

    /**
     * Coroutines launched directly on the activity run on the default background dispatcher, so
     * any view work inside them must switch to the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    /**
     * Saves the orientation so the next onCreate can tell a rotation from other recreations. It
     * also saves the visible facet's selected tab so that tab can be reselected afterwards.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(LAST_ORIENTATION, resources.configuration.orientation)
        // When no facet fragment is attached for the current page, no tab is saved, and the
        // restore in onCreate then reads the getInt default of 0.
        currentFacetFragment?.apply {
            outState.putInt(LAST_OPENED_TAB, selectedTab)
        }
    }

    private val didomiManager: DidomiManager by instance()
    lateinit var binding: MainActivityBinding
    /**
     * Stays -1 until restored from saved state, and is set back to -1 once the restored tab has
     * been applied.
     */
    private var lastOpenedTab: Int = -1
    /**
     * Last facet index recorded by the sliding menu, the preferred-facet display, redirectToFacet
     * and region redirects; read back through giveMeFacetPositionFromSlidingMenu.
     */
    private var saveFacetPos = FacetPosition(0)
    /**
     * Tab index requested by a deep link. A value of 0 means none is pending, and it is reset to 0
     * once redirectToFacet or the pager's idle callback applies it.
     */
    private var deepLinkTabPosition: Int = 0
    /**
     * Injected lazily on first access; its facets list is the one every pager item is mapped onto
     * with the modulo helper.
     */
    private val facetsManager: FacetsManager by instance()
    private val deviceUtils: DeviceUtilsInterface by instance()
    private val userManager: UserManager by instance()
    private val urlsMediator: UrlsMediator by instance()
    private val pushManager: IPushManager by instance()
    private val analyticsTracker: Tracker by instance()
    private val editorialManager: EditorialManager by instance()

    private val choicesViewModel by viewModels<ChoicesViewModel>()

    /**
     * Built on first use, in prepareViewPager, from the facet manager's list.
     */
    private val pagerAdapter by lazy { FacetPagerAdapter(this, facetsManager.facets) }
    /**
     * Lazy, so the same instance is added, given its close listener and later removed; the
     * tutorial below works the same way.
     */
    private val favoriteFacetSelectionFragment by lazy {
        FavoriteFacetSelectionFragment.newInstance(FacetGridComponent.InitialSelectedFacet.PREFERRED_FACET)
    }
    private val tutorialFragment by lazy { TutorialFragment.newInstance() }
    var saveRegistry = ArrayList<AbstractRegionFragmentStrategy>()
    /**
     * Tab id set by redirectToScreen for the target facet. It is consumed and cleared by selectTab
     * or by the pager's idle callback, whichever runs first.
     */
    private var targetTabId: String? = null
    private var canRefreshView: Boolean = true
    /**
     * True when the saved state came from a different orientation; it makes the idle callback and
     * onResume reuse lastOpenedTab.
     */
    private var orientationDidChange: Boolean = false
    /**
     * Set by redirectToScreen just before moving the pager, so the next scroll frame selects
     * targetTabId; that frame clears it.
     */
    var forceTabSelection: Boolean = false

    companion object {
        /**
         * Preference file and key holding the launch counter read by thirdLaunchBusinessRule.
         */
        private const val SHAREDPREF_APP_KEY = "application"
        private const val OPENING_COUNT = "openingCount"
        private const val LAST_OPENED_TAB = "LAST_OPENED_TAB"
        private const val LAST_ORIENTATION = "LAST_ORIENTATION"
        /**
         * Link substrings that send a deep link to a custom tab, labelled with the matching page
         * name, instead of to the article screen.
         */
        private const val ARTICLES_ART = "www.newsportal.example/art/"
        private const val ARTICLES_SHOPPING = "www.newsportal.example/shopping/"
        private const val ARTICLES_PAGE_ART = "Art"
        private const val ARTICLES_PAGE_SHOPPING = "Shopping"

        /**
         * @return the intent to be used to launch the main activity.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        /**
         * @return the intent to be used to launch the main activity with a maxUrl.
         */
        fun newInstance(context: Context, maxUrl: String): Intent {
            // maxUrl becomes the intent data, which handleDeepLinking parses once the activity is
            // created.
            return Intent(context, MainActivity::class.java).apply {
                data = Uri.parse(maxUrl)
            }
        }
    }

    /*
    * Tells whether the view can still be refreshed.
    * */
    fun giveMeCanRefreshView() = canRefreshView

    /*
    * Updates whether the view can still be refreshed.
    * */
    fun updateCanRefreshView(newValue: Boolean) {
        canRefreshView = newValue
    }

    /**
     * Finds the attached facet fragment whose tag is "f" plus the pager's current item, the tag
     * format FragmentStateAdapter uses with default item ids; for example, item 2 gives "f2".
     * Returns null while that page's fragment is not attached.
     */
    val currentFacetFragment: FacetFragment?
        get() = supportFragmentManager.fragments
            .filterIsInstance<FacetFragment>()
            .firstOrNull { it.tag == "f${binding.facetsViewPager.currentItem}" }

    fun saveFacetPositionFromSlidingMenu(pos: Int) {
        saveFacetPos = FacetPosition(pos)
    }

    fun giveMeFacetPositionFromSlidingMenu() = saveFacetPos

    /**
     * Reads the adapter's own fragment list rather than the fragment manager. Returns null instead
     * of throwing when the current item falls outside that list, for example while the list is
     * still empty.
     */
    fun giveMeCurrentFragment(): Fragment? {
        if (pagerAdapter.fragments.isNotEmpty() &&
            binding.facetsViewPager.currentItem >= 0 &&
            binding.facetsViewPager.currentItem < pagerAdapter.fragments.size
        ) {
            return pagerAdapter.fragments[binding.facetsViewPager.currentItem]
        }
        return null
    }

    fun giveMeCurrentFragmentFacet(): Facet? {
        // Null when there is no current fragment or it is not a FacetFragment.
        return (giveMeCurrentFragment() as? FacetFragment)?.facet
    }

    /**
     * Sets the current facet fragment at [position].
     */
    fun setCurrentFacetFragment(position: Int, firstDisplay: Boolean) {
        // Runs the base activity's remote-disconnection check first, passing the user-property
        // tracking, the disconnected-devices handler and the long-term-invalid handler as its
        // three callbacks.
        handleDeviceDisconnectedRemotely(
            { trackUserProperties() },
            { disconnectedDevices() },
            { invalidLongTerm() }
        )

        // Choosing the facet already shown, after the modulo, only resets it to its first tab. For
        // example, with 6 facets and current item 8, 8 % 6 = 2, so position 2 resets tab 0 without
        // moving. firstDisplay bypasses this shortcut, so the startup call sets the pager.
        if ((getPositionModuloFacetsSize(binding.facetsViewPager.currentItem) == position) && !firstDisplay) {
            currentFacetFragment?.selectBottomNavTab(0, false)
        } else {
            // setCurrentItem updates currentItem at once. The tab reset below therefore looks up
            // the new page, and does nothing if that page's fragment is not attached yet.
            binding.facetsViewPager.setCurrentItem(position, true)

            // The 200 ms delay lets the page change settle before the status bar is made
            // transparent again. On first display prepareView has already applied it.
            if (!firstDisplay) {
                // Reapply the transparent status bar once the page has changed
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                    { this.setTransparentStatusBar() },
                    200
                )
            }
            currentFacetFragment?.selectBottomNavTab(0, false)
        }

        // Screen tracking runs after both branches.
        airshipTrackScreenSection()
    }

    private fun airshipTrackScreenSection() {
        // Exceptions from the push manager are caught and printed, so a tracking failure does not
        // interrupt facet navigation.
        try {
            pushManager.trackScreen("Section", application)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDeeplinkingTabPosition() = deepLinkTabPosition

    /**
     * More than one attached fragment can carry the same position, so every match is returned. A
     * facet absent from the list gives index -1, which matches only a fragment whose position is
     * -1.
     */
    private fun getFacetFragmentsFromPosition(position: Int): List<FacetFragment> {
        return supportFragmentManager.fragments
            .filterIsInstance<FacetFragment>()
            .filter { it.position == position }
    }

    fun configureFacetToolbar(tab: Facet.Tab) {
        currentFacetFragment?.configureFacetToolbar(tab)
    }

    fun configureEmptyToolbar(facet: Facet) {
        // Applies the empty toolbar to every attached fragment of that facet, not only to the
        // visible one.
        getFacetFragmentsFromPosition(facetsManager.facets.indexOf(facet)).forEach {
            it.configureEmptyToolbar()
        }
    }

    fun refreshRegionFacet() {
        // Forces each attached regions fragment back to its first tab with the refresh flag set.
        // Nothing happens when no facet has the regions tag.
        val position = facetsManager.facets.indexOfFirst { it.id == FacetTags.REGIONS.tag }
        if (position != -1) {
            getFacetFragmentsFromPosition(position).forEach { it.selectBottomNavTab(0, true) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before anything else, since prepareView and the observers below
        // read its views.
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        didomiManager.activate(this)
        setWhiteNavigationBar(window, binding.mainContainer)
        // Back presses send the whole task to the background instead of finishing this activity.
        onBackPressedDispatcher.addCallback(this) {
            moveTaskToBack(true)
        }
        // Runs before prepareView, so thirdLaunchBusinessRule sees the count that includes this
        // launch. Each onCreate without saved state adds one.
        if (savedInstanceState == null) {
            updateAppOpeningCount()
        }
        savedInstanceState?.apply {
            // Compares the saved orientation with the current one. For example, saved portrait and
            // recreated in landscape gives true, so the restored tab is reselected after the
            // rotation.
            orientationDidChange = getInt(LAST_ORIENTATION) != resources.configuration.orientation
        }
        // getInt yields 0 when no tab was saved, so any restore leaves lastOpenedTab at 0 or more,
        // and onResume then selects it.
        savedInstanceState?.apply { lastOpenedTab = this.getInt(LAST_OPENED_TAB) }

        // prepareView runs after the restored values are set, since the pager callbacks it
        // installs read them.
        prepareView()
        setActivityToGoogleInterstitial()

        // Registers this activity to receive purchase results in onPurchase.
        billingManager.registerToBillingPurchaseListener(this)

        // Popups are handled each time the network view model reports the facets ready. The
        // warning view passed along is null when no facet fragment is attached yet.
        networkViewModel.isFacetReady.observe(this) {
            if (it) {
                handlePopUps(
                    binding.composeView,
                    limitationConnectionViewModel,
                    currentFacetFragment?.networkWarningView
                )
            }
        }
    }

    private fun prepareView() {
        setTransparentStatusBar()

        // Order matters here: overlays are decided first, the pager gets its adapter and callback
        // before displayPreferredFacet selects a page, and deep linking runs last so a link's
        // facet replaces the preferred one.
        tutorialBusinessRule()
        thirdLaunchBusinessRule()
        prepareViewPager()
        displayPreferredFacet()
        handleDeepLinking()
    }

    private fun displayPreferredFacet() {
        // Asks the choices view model to restore the stored choice, then reads its state right
        // away. Only a Choice state supplies a facet identifier.
        choicesViewModel.handleIntents(ChoicesIntents.Restore)

        val facetId = if (choicesViewModel.uiState.value is ChoicesUIState.Choice) {
            (choicesViewModel.uiState.value as ChoicesUIState.Choice).identifier
        } else {
            ""
        }

        // When no facet id matches, indexOfFirst gives -1, and that value is stored and passed on
        // as the position.
        val position = facetsManager.facets.indexOfFirst { it.id == facetId }
        saveFacetPos = FacetPosition(position)
        // Passing firstDisplay as true skips the same-facet shortcut and the delayed status-bar
        // update.
        setCurrentFacetFragment(position, true)
    }

    fun updateStatusBar(transparent: Boolean, facetPosition: Int) {
        // Only the facet on screen may change the status bar. For example, with 6 facets and
        // current item 7, a request from facet 1 applies and one from facet 2 is ignored.
        if (facetPosition == getPositionModuloFacetsSize(binding.facetsViewPager.currentItem)) {
            when (transparent) {
                true -> setTransparentStatusBar()
                else -> setWhiteStatusBar(binding.mainContainer)
            }
        }
    }

    private fun prepareViewPager() {
        binding.facetsViewPager.apply {
            setPageTransformer(CubeTransformer())
            // Keeps one page on each side created, so a neighbour's fragment may already be
            // attached when the pager reaches it.
            offscreenPageLimit = 1
            adapter = pagerAdapter
            reduceDragSensitivity()

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Starts at -1 so the first selection is never reported as a swipe.
                private var previousFacetPos = -1

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The old value is captured before being overwritten, so the comparison below
                    // sees the previous facet.
                    val previousPos = previousFacetPos
                    previousFacetPos = getPositionModuloFacetsSize(position)
                    // The tag push and the swipe event both run only when the new page's fragment
                    // is attached at selection time. previousFacetPos is updated either way.
                    currentFacetFragment?.let { currentFragment ->
                        val facetPos = getPositionModuloFacetsSize(position)

                        // Send theme to Airship with the feature(s) used.
                        pushManager.sendContactTagGroups(
                            mapOf("used_feature".lowercase(Locale.ROOT) to facetsManager.facets[facetPos].name.formatFacetName())
                        )

                        // Check if the selected facet differs from the previously selected one
                        if (previousPos != -1 && previousPos != facetPos) {
                            // Both indexes go straight into the facet list, so
                            // previousPos must be a valid facet index.
                            trackFacetSwipe(facetsManager.facets[previousPos], facetsManager.facets[facetPos])
                        }
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    /*
                    Force selection of tab when we scroll to another facet.
                    targetTabId is nullable, its value is set by redirectToScreen.
                    * */
                    if (forceTabSelection) {
                        // Cleared before selectTab runs, so the flag acts only on the first scroll
                        // frame after redirectToScreen moves the pager.
                        forceTabSelection = false
                        currentFacetFragment?.apply { selectTab(this) }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    // Only the idle state is handled; the dragging and settling states are
                    // ignored.
                    when (state) {
                        /*
                        * Once the pager is idle, select the right bottom tab of the current facet.
                        * */
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            currentFacetFragment?.apply {
                                // After a rotation the restored tab takes precedence over any
                                // pending target or deep-link tab. Both rotation values are then
                                // reset, so later idle states fall through to the other branches.
                                if (orientationDidChange) {
                                    selectBottomNavTab(lastOpenedTab, false)
                                    orientationDidChange = false
                                    lastOpenedTab = -1
                                } else {
                                    /*
                                    * A target tab was set by redirectToScreen: open it.
                                    * */
                                    if (targetTabId != null) {
                                        // The tab is selected now and the toolbar is configured
                                        // 100 ms later, once the tab change has taken effect. The
                                        // bounds check skips the toolbar when selectedTab lies
                                        // outside the facet's tabs.
                                        selectBottomNavTabById(targetTabId!!)
                                        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                                            {
                                                currentFacetFragment?.apply {
                                                    if (selectedTab >= 0 && selectedTab < facet.tabs.size) {
                                                        // Configure toolbar display
                                                        configureFacetToolbar(facet.tabs[selectedTab])
                                                        this@MainActivity.setTransparentStatusBar()
                                                    }
                                                }
                                            },
                                            100
                                        )

                                        // Cleared at once, before the delayed block runs, so the
                                        // next idle state does not reselect it.
                                        targetTabId = null
                                    } else {
                                        // A pending deep-link tab is applied with the refresh flag
                                        // and then consumed. Otherwise each idle state returns the
                                        // facet to its first tab.
                                        if (deepLinkTabPosition != 0) {
                                            selectBottomNavTab(deepLinkTabPosition, true)
                                            deepLinkTabPosition = 0
                                        } else {
                                            selectBottomNavTab(0, false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs from the first scroll frame after redirectToScreen. It consumes targetTabId when one is
     * set and falls back to the first tab otherwise.
     */
    private fun selectTab(facetFragment: FacetFragment) {
        if (targetTabId != null) {
            /*
            * A target tab was set by redirectToScreen: open it.
            * */
            facetFragment.selectBottomNavTabById(targetTabId!!)
            targetTabId = null
        } else {
            /*
            * No target tab: open the first one.
            * */
            facetFragment.selectBottomNavTab(0, false)
        }
    }

    private fun checkFacets(currentFacetId: String): Boolean {
        // The comparison ignores case, so "Regions" and "REGIONS" both match.
        return when (currentFacetId.lowercase(Locale.ROOT)) {
            "sudinfo" -> true
            "regions" -> true
            else -> false
        }
    }

    private fun checkScreens(sectionScreenId: String): Boolean {
        // Uses the same case-insensitive comparison for screen ids.
        return when (sectionScreenId.lowercase(Locale.ROOT)) {
            "regions" -> true
            "sports" -> true
            else -> false
        }
    }

    private fun saveFacetPosIfRegions(currentFacetId: String, optionLayout: Options.Layout, pos: Int, sectionScreenId: String? = null) {
        // Saves the position only when all three conditions hold: checkFacets accepts the current
        // facet, the layout is SCREEN, and checkScreens accepts the non-null screen id. For
        // example, current facet "regions", layout SCREEN and screen "sports" at index 2 set
        // saveFacetPos to 2.
        if (checkFacets(currentFacetId) && optionLayout == Options.Layout.SCREEN) {
            if (sectionScreenId != null && checkScreens(sectionScreenId)) {
                saveFacetPos = FacetPosition(pos)
            }
        }
    }

    /*
    * Redirects to the facet holding the given section.
    * When the section is not in the current facet, it is saved in FromAnotherFacetManager
    * so that the target facet can use it.
    * */
    fun redirectToScreen(section: Section) {
        (currentFacetFragment)?.let { facetFragment ->
            // get facet from section screen id
            val targetFacet = facetsManager.facets.firstOrNull { it.id == section.options.screenId }

            // When no facet has the section's screen id, targetFacet is null and nothing happens.
            // The same is true when no facet fragment is current.
            targetFacet?.let { facet ->
                if (facet.id == facetFragment.facet.id) {
                    /**
                     * when user is on same facet than section from screenId
                     * e.g : facetB === facetB
                     */
                    section.options.tabId?.let {
                        facetFragment.selectBottomNavTabById(it)
                    }
                } else {
                    /**
                     * when user is on other facet than section from screenId
                     * e.g : facetA !== facetB
                     */
                    FromAnotherFacetManager.sectionFromAnotherFacet = section
                    // The section is stored in the shared FromAnotherFacetManager, with fetched
                    // reset to false, for the target facet to pick up after the move.
                    FromAnotherFacetManager.fromAnotherFacet = true
                    FromAnotherFacetManager.fetched = false

                    // targetTabId and forceTabSelection are set before the pager moves, because
                    // the scroll and idle callbacks that read them fire during the move. A null
                    // tab id makes those callbacks fall back to the first tab.
                    targetTabId = section.options.tabId

                    val position = facetsManager.facets.indexOf(facet)
                    // Uses the facet shown before the move, so the region check concerns the facet
                    // the user leaves.
                    saveFacetPosIfRegions(facetsManager.getCurrentFacet().id, section.options.layout, position, section.options.screenId)
                    forceTabSelection = true

                    // Go to facet which contains section
                    setCurrentFacetFragment(position, false)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replaces the stored intent, so handleDeepLinking, which reads this.intent, parses the
        // new link rather than the one that launched the activity.
        setIntent(intent)

        handleDeepLinking()
    }


    private fun handleDeepLinking() {
        // Does nothing when the intent carries no data.
        this.intent.data?.let { uri ->
            Log.d("testNewsPortal", "in handleDeepLinking => uri is $uri")
            // Inside apply, this is the nullable URI path. The when compares it with path strings
            // from resources, and the first equal one wins.
            uri.path.apply {
                // intents for home facet
                when (this) {
                    (getString(R.string.deeplinking_path_view_facetHomeUne))
                    -> redirectToFacet(FacetTags.SUDINFO)
                    (getString(R.string.deeplinking_path_view_facetHomeLive))
                    -> {
                        // The tab index is stored before redirectToFacet runs. That call applies
                        // it at once if the facet fragment is attached, and otherwise leaves it
                        // for the pager's idle callback.
                        deepLinkTabPosition = 1
                        redirectToFacet(FacetTags.SUDINFO)
                    }
                    (getString(R.string.deeplinking_path_view_facetHomeFavorites))
                    -> {
                        deepLinkTabPosition = 3
                        redirectToFacet(FacetTags.SUDINFO)
                    }
                    (getString(R.string.deeplinking_path_view_facetHomeInvolve))
                    -> {
                        deepLinkTabPosition = 4
                        redirectToFacet(FacetTags.SUDINFO)
                    }

                    //intents for region facet
                    (getString(R.string.deeplinking_path_view_facetRegionsHome))
                    -> redirectToFacet(FacetTags.REGIONS)
                    (getString(R.string.deeplinking_path_view_facetRegionsLive))
                    -> {
                        deepLinkTabPosition = 1
                        redirectToFacet(FacetTags.REGIONS)
                    }
                    (getString(R.string.deeplinking_path_view_facetRegionsCommunes))
                    -> {
                        deepLinkTabPosition = 3
                        redirectToFacet(FacetTags.REGIONS)
                    }
                    (getString(R.string.deeplinking_path_view_facetRegionsInvolve))
                    -> {
                        deepLinkTabPosition = 4
                        redirectToFacet(FacetTags.REGIONS)
                    }

                    //intents for sport facet
                    (getString(R.string.deeplinking_path_view_facetSportsHome))
                    -> redirectToFacet(FacetTags.SPORTS)
                    (getString(R.string.deeplinking_path_view_facetSportsRegional))
                    -> {
                        deepLinkTabPosition = 1
                        redirectToFacet(FacetTags.SPORTS)
                    }
                    (getString(R.string.deeplinking_path_view_facetSportsLive))
                    -> {
                        deepLinkTabPosition = 3
                        redirectToFacet(FacetTags.SPORTS)
                    }
                    (getString(R.string.deeplinking_path_view_facetSportsResult))
                    -> {
                        deepLinkTabPosition = 4
                        redirectToFacet(FacetTags.SPORTS)
                    }

                    //intents for video facet
                    (getString(R.string.deeplinking_path_view_facetVideoHome))
                    -> redirectToFacet(FacetTags.VIDEO)
                    (getString(R.string.deeplinking_path_view_facetVideoInvolve))
                    -> {
                        deepLinkTabPosition = 2
                        redirectToFacet(FacetTags.VIDEO)
                    }

                    //intents for kiosk facet
                    (getString(R.string.deeplinking_path_view_facetKioskHome))
                    -> redirectToFacet(FacetTags.NEWSPAPERS)
                    (getString(R.string.deeplinking_path_view_facetKioskDownload))
                    -> {
                        deepLinkTabPosition = 2
                        redirectToFacet(FacetTags.NEWSPAPERS)
                    }

                    //intents for games facet
                    (getString(R.string.deeplinking_path_view_facetGamesHome))
                    -> redirectToFacet(FacetTags.GAMES)
                    (getString(R.string.deeplinking_path_view_facetGamesInvolve))
                    -> {
                        deepLinkTabPosition = 2
                        redirectToFacet(FacetTags.GAMES)
                    }

                    //intents for max facet
                    (getString(R.string.deeplinking_path_view_facetMaxHome))
                    -> redirectToFacet(FacetTags.MAX)
                    (getString(R.string.deeplinking_path_view_facetMaxInvolve))
                    -> {
                        deepLinkTabPosition = 2
                        redirectToFacet(FacetTags.MAX)
                    }

                    //intents for services facet
                    (getString(R.string.deeplinking_path_view_facetServicesHome))
                    -> redirectToFacet(FacetTags.SERVICES)
                    (getString(R.string.deeplinking_path_view_facetServicesInvolve))
                    -> {
                        deepLinkTabPosition = 2
                        redirectToFacet(FacetTags.SERVICES)
                    }

                    //intents for menu
                    (getString(R.string.deeplinking_path_view_menu))
                    -> {
                        // The one-second delay gives the current facet fragment time to attach
                        // before the menu opens. The alert and saved-articles links below use the
                        // same delay before selecting tabs 4 and 3.
                        android.os.Handler(android.os.Looper.getMainLooper())
                            .postDelayed(
                                {
                                    currentFacetFragment?.slidingMenuHelper?.showMenu()
                                },
                                1000
                            )
                    }

                    //intents for remarks
                    getString(R.string.deeplinking_path_view_remarks)
                    -> EmailHelper.composeEmail(this@MainActivity, application, deviceUtils, userManager)

                    //intents for alert
                    getString(R.string.deeplinking_path_view_alert)
                    -> {
                        android.os.Handler(android.os.Looper.getMainLooper())
                            .postDelayed(
                                {
                                    currentFacetFragment?.selectBottomNavTab(4, false)
                                },
                                1000
                            )
                    }

                    //intents for saved-news
                    getString(R.string.deeplinking_path_view_savedArticles)
                    -> {
                        android.os.Handler(android.os.Looper.getMainLooper())
                            .postDelayed(
                                {
                                    currentFacetFragment?.selectBottomNavTab(3, false)
                                },
                                1000
                            )
                    }

                    else -> {
                        // A path that matches none of the fixed routes is first offered to the URL
                        // scanner. An article result opens that article, with the full link passed
                        // along.
                        when (val result = urlsMediator.scan(uri.toString())) {
                            is ArticleScanResult -> {
                                val id = result.id
                                navigateToArticleDetail(articleId = id, url = uri.toString())
                            }

                            else -> {
                                // this is the nullable path, so a null path skips the section
                                // route.
                                this?.let {
                                    if (it.matches(getString(R.string.deeplinking_path_view_facet_section).toRegex())) {
                                        // Example: the path "/sports/tab/live/section/foot" gives
                                        // facetId "SPORTS". "/tab/" is 5 characters and
                                        // "/section/" is 9, so tabId is "live" and sectionId is
                                        // "foot".
                                        val facetId = this.substring(1, this.indexOf("/tab")).uppercase(Locale.ROOT)
                                        val tabId = this.substring(this.indexOf("/tab") + 5, this.indexOf("/section"))
                                        val sectionId = this.substring(this.indexOf("/section") + 9, this.length)
                                        // The tab and section ids are stored in the shared manager
                                        // for the facet fragment to read after the move.
                                        FromAnotherFacetManager.tabId = tabId
                                        FromAnotherFacetManager.sectionId = sectionId
                                        // Matches the enum constant name, not its tag; when no
                                        // constant has that upper-cased name, nothing is opened.
                                        FacetTags.values().firstOrNull { it.name == facetId }?.let { redirectToFacet(it) }
                                        // return@apply ends all further path handling for this
                                        // link.
                                        return@apply
                                    }
                                }

                                //intents for newspaper
                                if (uri.toString().contains(getString(R.string.deeplinking_host_newspaper))) {
                                    redirectToFacet(FacetTags.NEWSPAPERS)
                                    return@apply
                                }

                                //intents for authentication
                                if (uri.toString().contains(getString(R.string.deeplinking_host_login) + getString(R.string.deeplinking_path_login))) {
                                    startActivity(AuthenticationActivity.newInstance(this@MainActivity))
                                    return@apply
                                }

                                if (uri.toString().contains(getString(R.string.deeplinking_login_host_sudinfo) + getString(R.string.deeplinking_login_path_sudinfo))) {
                                    startActivity(AuthenticationActivity.newInstance(this@MainActivity))
                                    return@apply
                                }

                                //intents for other websites in custom tabs
                                if (uri.toString().contains(ARTICLES_SHOPPING)) {
                                    openOtherArticles(uri.toString(), ARTICLES_PAGE_SHOPPING)
                                    return@apply
                                } else if (uri.toString().contains(ARTICLES_ART)) {
                                    openOtherArticles(uri.toString(), ARTICLES_PAGE_ART)
                                    return@apply
                                }

                                //intents for airship based ads
                                if (uri.path?.startsWith(getString(R.string.deeplinking_path_view_airship_store_purchase)) == true) {
                                    handleAirshipPurchaseOfferFromDeeplink(uri.path.toString())
                                    return@apply
                                }

                                //intents for airship based articles
                                if (uri.path?.startsWith(getString(R.string.deeplinking_path_view_airship_store_purchase_article)) == true) {
                                    handleArticleAirshipPurchaseOfferFromDeeplink(uri.path.toString())
                                    return@apply
                                }

                                // SSOv3 - deeplink parsing

                                if (uri.toString().contains("newsportal://view/ssov3/callback")) {
                                    tryHandleDeeplinkSSOV3(uri)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the article screen in single-article mode for the given node id and link.
     */
    private fun navigateToArticleDetail(articleId: String = "", url: String = "") {
        startActivity(
            ArticlesActivity.newIntent(
                context = this,
                case = ArticleContext.SINGLE_ARTICLE,
                url = url,
                nodeId = articleId
            )
        )
    }

    /**
     * Starts the custom-tab intent that openWVCustomTab builds for the link, labelled with the
     * given page name.
     */
    private fun openOtherArticles(origin: String, page: String) {
        startActivity(
            openWVCustomTab(origin, page, this)
        )
    }

    fun redirectToFacet(facet: FacetTags) {
        // Jumps without animation to the first facet whose id equals the tag, and ignores tags
        // that no facet has. A pending deep-link tab is applied right away only if the new page's
        // fragment is already attached; otherwise it stays for the idle callback.
        val index = facetsManager.facets.indexOfFirst { it.id == facet.tag }
        if (index != -1) {
            saveFacetPos = FacetPosition(index)

            binding.facetsViewPager.setCurrentItem(index, false)

            // check if deep linking onCreate
            currentFacetFragment?.apply {
                if (deepLinkTabPosition != 0) {
                    selectBottomNavTab(deepLinkTabPosition, true)
                    deepLinkTabPosition = 0
                }
            }
        }
    }

    private fun trackFacetSwipe(fromFacet: Facet, toFacet: Facet) {
        // Reports the facet pair of a swipe. The only caller invokes it when the two facets
        // differ.
        analyticsTracker.track(FirebaseEvent.FACET_SWIPE, fromFacet, toFacet)
    }

    private fun displayOverlayFragment(fragment: Fragment) {
        // Adds the overlay on top of the pager inside mainContainer. The commit is asynchronous.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.mainContainer, fragment)
            .commit()
    }

    private fun hideOverlayFragment(fragment: Fragment) {
        // Removes the overlay with the close transition.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .remove(fragment)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            .commit()
    }

    /*
    * Business rule for welcome page (aka tutorial fragment)
    * This fragment is displayed if user is launching app at first time,
    * and its display is tracked with Piano.
    * */
    private fun tutorialBusinessRule() {
        val sharedPrefs = getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        val tutorialDisplayed = sharedPrefs.getBoolean("finished", false)
        // A recreated activity has the tutorial restored by the fragment manager. It is removed
        // first, so only the lazily created instance is shown.
        this.supportFragmentManager.fragments
            .firstOrNull { it is TutorialFragment }
            ?.run {
                supportFragmentManager.beginTransaction()
                    .remove(this)
                    .commit()
            }
        // The tutorial keeps appearing on each creation until its click listener stores finished
        // as true.
        if (!tutorialDisplayed) {
            setupTutorialFragment()
            displayOverlayFragment(tutorialFragment)
            trackNavigate()
        }
    }

    private fun trackNavigate() {
        analyticsTracker.track(PianoEvent.ONBOARDING_NAVIGATE)
    }

    /*
    * After third app launching, this function is called and display favoriteFacetSelectionFragment
    * */
    private fun thirdLaunchBusinessRule() {
        // Removes a restored selector before deciding, so at most the lazily created instance is
        // on screen.
        this.supportFragmentManager.fragments
            .firstOrNull { it is FavoriteFacetSelectionFragment }
            ?.run {
                supportFragmentManager.beginTransaction()
                    .remove(this)
                    .commit()
            }
        // The count must equal 3 exactly, so only the third launch shows the selector, while
        // launches 2 and 4 do not. A recreation during that launch leaves the count unchanged, so
        // it shows the selector again.
        if (getAppOpeningCount() == 3) {
            displayOverlayFragment(favoriteFacetSelectionFragment)
            setupFavoriteFacetSelectionFragment()
        }
    }

    /*
        Method used onClickListener to close favoriteFacetSelectionFragment.
        Invoked in @see : thirdLaunchBusinessRule
     */
    private fun setupFavoriteFacetSelectionFragment() {
        // Closing removes the overlay without recording anything, so the count check alone limits
        // when it appears.
        favoriteFacetSelectionFragment.setOnCloseListener(object : FavoriteFacetSelectionFragment.OnCloseListener {
            override fun close() {
                hideOverlayFragment(favoriteFacetSelectionFragment)
            }
        })
    }

    /*
        Method used onClickListener to close tutorialFragment.
        Invoked in @see : tutorialBusinessRule
     */
    private fun setupTutorialFragment() {
        // A click hides the tutorial and records it as finished, so later creations skip it.
        tutorialFragment.setOnClickListener {
            hideOverlayFragment(tutorialFragment)
            getSharedPreferences("onboarding", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("finished", true)
                .apply()
        }
    }

    private fun updateAppOpeningCount(): Int {
        // Reads the stored count, adds one, writes it asynchronously with apply and returns the
        // new value. For example, a stored 2 becomes 3, which is written and returned.
        val preference = getSharedPreferences(SHAREDPREF_APP_KEY, Context.MODE_PRIVATE)
        return preference.getInt(OPENING_COUNT, 0)
            .plus(1)
            .apply { preference.edit().putInt(OPENING_COUNT, this).apply() }
    }

    private fun getAppOpeningCount(): Int {
        val preference = getSharedPreferences(SHAREDPREF_APP_KEY, Context.MODE_PRIVATE)
        return preference.getInt(OPENING_COUNT, 0)
    }

    /**
     * @param position the position indefinitely increasing, return value is between 0 and list size.
     */
    private fun getPositionModuloFacetsSize(position: Int): Int {
        // Maps a pager item onto a facet index; for example, with 5 facets, item 12 gives 2. The
        // facet list must not be empty, since % throws on a size of 0.
        return position % this.facetsManager.facets.size
    }

    //Method to enable or disable swiping between facets
    fun allowFacetsSwipe(allowSwipe: Boolean) {
        // Blocks only user drags; setCurrentItem calls from code still move the pager.
        binding.facetsViewPager.isUserInputEnabled = allowSwipe
    }

    override fun setLoadingState(isLoading: Boolean) {
        // Shows the progress overlay while loading and removes it from the layout otherwise.
        binding.clProgressBar.visibility = when (isLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun trackUserProperties() {
        // Sends the user-property and sign-in events, then passes the consent state for the Google
        // vendor to the push manager.
        analyticsTracker.track(be.misafen.library.core.analytics.FirebaseEvent.USER_PROPERTIES)
        analyticsTracker.track(AirshipEvent.SIGN_IN)

        pushManager.updateUserProperties(didomiManager.hasConsent(Vendor.GOOGLE))

        analyticsTracker.track(AirshipEvent.ABO_TYPE)
        // Builds a fresh mediator with a user consumer, reads the subscription-type parameters and
        // sends them as the "abo_type" tag group.
        val mediator = AnalyticsMediator()
        UserAirshipAnalyticsConsumer(mediator, userManager)
        val parameters = mediator.parameters(AirshipEvent.ABO_TYPE)
        pushManager.sendContactTagGroups(
            mapOf("abo_type".lowercase(Locale.ROOT) to parameters["abo_type"].toString())
        )
    }

    private fun trackingFromPushsNoti() {
        Log.d("NEWSPORTALAPP","in trackingFromPushsNoti - MainActivity")
        // Runs in lifecycleScope, so the load is tied to the activity's lifecycle. On success,
        // fromPrefs combines the loaded lists with stored preferences, and the resulting map of
        // topic to flag goes to the push manager.
        this.lifecycleScope.launch {
            runCatching {
                editorialManager.loadPushLists()
            }
                .onSuccess {
                    Log.d("NEWSPORTALAPP","in success - MainActivity")
                    val pushsList = fromPrefs(this@MainActivity, it) as HashMap<String, Boolean>
                    pushManager.setThematicsPushs(pushsList)
                }
                .onFailure {

                }
        }
    }

    private fun setActivityToGoogleInterstitial() {
        // Stores this activity with the interstitial helper as the host for its ads.
        GoogleAdInterstitial.savetActivity(this)
    }

    private fun manageInsertPurchaseSuccess() {
        // currentOfferDisplayChild comes from the base activity; a value of 1 selects the success
        // screen's true variant.
        if (1 == currentOfferDisplayChild) {
            startActivity(SubscriptionSuccessActivity .newIntent(this, true))
        } else {
            startActivity(SubscriptionSuccessActivity .newIntent(this, false))
        }
    }

    private fun manageInsertPurchaseError() {
    }

    override fun onPurchase(billingResult: BillingResult, purchases: List<Purchase>) {
        // Only an OK result with at least one purchase is saved, and only the first purchase goes
        // to the billing manager, with the success and error handlers as callbacks.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingSDK.entryPoint.userSubscription
            if (purchases.isNotEmpty()) {
                billingManager.savePurchase(
                    purchases.first(),
                    { manageInsertPurchaseSuccess() },
                    { manageInsertPurchaseError() }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Stored again on every resume, so the ad shows over this activity and not over one that
        // was opened from it and has finished since.
        setActivityToGoogleInterstitial()
        // The ad is shown only when InterstitialAd allows it.
        if (InterstitialAd.canShowInterstitialAd()) {
            GoogleAdInterstitial.showInterstitial()
        }
        // A resume after recreation reselects the restored lastOpenedTab on the current facet.
        if (lastOpenedTab >= 0) {
            currentFacetFragment?.selectBottomNavTab(lastOpenedTab, false)
            // After a rotation lastOpenedTab is kept, so the pager's idle callback can apply it
            // again and then reset it.
            if (!orientationDidChange) lastOpenedTab = -1
        }
        // The remote-disconnection check repeats on each resume, with the same three callbacks as
        // setCurrentFacetFragment.
        handleDeviceDisconnectedRemotely(
            { trackUserProperties() },
            { disconnectedDevices() },
            { invalidLongTerm() }
        )
    }
}
