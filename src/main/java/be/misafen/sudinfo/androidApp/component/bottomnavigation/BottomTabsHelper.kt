package be.misafen.sudinfo.androidApp.component.bottomnavigation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.analytics.AirshipEvent
import be.misafen.library.editorial.analytics.PianoEvent
import be.misafen.library.facets.FacetsManager
import be.misafen.library.facets.analytics.FirebaseEvent
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.data.tracking.CanTrack
import be.misafen.sudinfo.androidApp.data.tracking.ManagerTrackingState
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.extensions.spaceLess
import be.misafen.sudinfo.androidApp.logic.TabTags
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.facet.FacetSelectorFragment
import be.misafen.sudinfo.androidApp.ui.facet.WebViewFragment
import be.misafen.sudinfo.androidApp.ui.games.GamesFragment
import be.misafen.sudinfo.androidApp.ui.involve.InvolveFragment
import be.misafen.sudinfo.androidApp.ui.live.LiveFragment
import be.misafen.sudinfo.androidApp.ui.max.MaxFragment
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.androidApp.ui.services.ServicesFragment
import be.misafen.sudinfo.androidApp.ui.settings.customize.FavoritesFragment
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils
import com.telritec.mobile.news.newspaper.KioskFragment
import com.telritec.mobile.news.newspaper.PurchasesFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * This class defines all the helper methods used to configure the navigation bar within the
 * sliding view
 * and track and open of these tabs.
 *
 * @create provide an instance of [FragmentManager] and a [Facet]
 */
class BottomTabsHelper(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val facet: Facet,
    private val facetsManager: FacetsManager,
) : DIAware {

    companion object {
        private const val FACET_TAB_ICON_PADDING_Y = 15
        /**
         * Sentinel for the central facet-selector tab. onTabChange compares it with == to detect
         * that tab.
         */
        private val FACET_TAB = Facet.Tab(TabTags.FACETS.tag, "", "", "")
    }

    override val di: DI by closestDI(context)

    // Managers
    private val regionsManager: RegionsManager by instance()
    private val pushManager: IPushManager by instance()
    private val analyticsTracker: Tracker by instance()

    private var canTrackTabEvent: Boolean = false

    /**
     * Maps each generated menu item id to its TabTags, which decides which fragment buildFragment
     * creates.
     */
    private val tabScreenLinkMap = HashMap<Int, TabTags>()

    // Cache Fragments
    private val tabFragmentLinkMap = HashMap<Int, Fragment>()

    private var onTabChangedListener: OnTabChangedListener? = null
    private val fullTabsList = mutableListOf<Facet.Tab>()

    /**
     * Stays -1 until configureBottomNavigation provides the fragment container.
     */
    private var containerId: Int = -1

    /**
     * The fragment currently committed to the container. It is used to skip replacing a fragment
     * with itself.
     */
    private var savedFragment: Fragment? = null
    private var lastSelectedMenuItemId: Int? = null
    private var lastSelectedBottomNavItemTab: Facet.Tab? = null

    private var centralTabIcon: ImageView? = null
    private var refreshTab = false

    /**
     * Lazy because it parses facet.primaryColor, which throws if the value is not a valid color
     * string.
     */
    private val tabsColorStateList: ColorStateList by lazy {
        val colors = intArrayOf(
            Color.parseColor(facet.primaryColor),
            ResourcesCompat.getColor(
                context.resources,
                R.color.slidingMenu_text,
                context.theme,
            ),
        )

        // ColorStateList uses the first state that matches. The empty default therefore has to
        // come last, or it would match checked items too.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(),
        )
        ColorStateList(states, colors)
    }

    private val canTrack = CanTrack()

    /**
     * This method as the name indicates configures the whole part of the tabs into the sliding menu
     *
     */
    fun configureBottomNavigation(
        bottomNav: BottomNavigationView,
        containerId: Int,
        onTabChangedListener: OnTabChangedListener,
    ) {
        // containerId and the listener must be set before prepareTabs, because its selection
        // listener reads them.
        this.containerId = containerId
        this.onTabChangedListener = onTabChangedListener
        prepareTabs(bottomNav)
        bottomNav.itemIconTintList = tabsColorStateList
        bottomNav.itemTextColor = tabsColorStateList

        // Allows the update of the first bottom nav' tab, then track it.
        selectTabAt(0, bottomNav, false, false)
    }

    fun selectTabAt(position: Int, bottomNav: BottomNavigationView, refreshTab: Boolean, canTrack: Boolean) {
        // Stored before the selection because setting selectedItemId runs onTabChange, which reads
        // refreshTab.
        this.refreshTab = refreshTab
        this.canTrackTabEvent = canTrack
        // An out-of-range position makes getItem throw. The exception is printed and the selection
        // is skipped.
        try {
            bottomNav.selectedItemId = bottomNav.menu.getItem(position).itemId
            this.canTrackTabEvent = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun selectTabByIdAt(tabId: String, bottomNav: BottomNavigationView) {

        val position = fullTabsList.indexOfFirst { tab -> tab.id == tabId }
        // An unknown tab id falls back to the first menu item.
        if (position != -1) {
            bottomNav.selectedItemId = bottomNav.menu.getItem(position).itemId
        } else {
            bottomNav.selectedItemId = bottomNav.menu.getItem(0).itemId
        }
    }

    /**
     * This method assures the furthermore tabs binding in the correct UI order using the
     * [BottomNavigationView]
     *
     */
    private fun prepareTabs(bottomNav: BottomNavigationView) {
        fullTabsList.clear()
        fullTabsList.addAll(facet.tabs)

        // Add static facet tab icon into the middle
        val centralIndex = facet.tabs.size / 2
        // Inserts the facet selector in the middle. For example, 4 tabs give centralIndex 2 and a
        // 5-entry list with FACET_TAB at index 2. With 5 tabs, index 2 leaves 2 tabs before it and
        // 3 after.
        fullTabsList.add(centralIndex, FACET_TAB)

        // Tabs whose id has no TabTags match are logged and get no menu item.
        fullTabsList.forEachIndexed { index, tab ->
            TabTags.fromString(tab.id)?.let { tagEnum ->
                addTab(bottomNav, index, tab, tagEnum)
            } ?: Logger.e("No matching found for tab with id ${tab.id}")
        }

        // Set Facet tab icon in the middle
        setCentralTabIcon(bottomNav, centralIndex, false)

        // We are now ready to add listener
        bottomNav.setOnNavigationItemSelectedListener { item ->

            onTabChange(item, bottomNav, centralIndex)
            true
        }
    }

    /**
     * This method adds a new tab into the BottomNavigationView and associates the respective
     * item ID with
     * the current tab ENUM based on the tab tag just for mapping.
     *
     */
    private fun addTab(bottomNav: BottomNavigationView, index: Int, tab: Facet.Tab, tabTags: TabTags) {
        // Generated ids are unique and serve as the key in both tabScreenLinkMap and
        // tabFragmentLinkMap.
        val itemId = View.generateViewId()
        val title = tab.name

        // The order argument sets the item's position in the menu, so items follow fullTabsList
        // order.
        val item = bottomNav.menu.add(0, itemId, index, title)

        // Add icon routine
        if (tabTags != TabTags.FACETS) {
            item.setIcon(
                ResourcesUtils
                    .getDrawableByIdentifier(
                        context.resources,
                        tab.iconName,
                        context.packageName
                    ),
            )
        }

        // Associated item Id with TabTags ENUM
        tabScreenLinkMap[itemId] = tabTags
    }

    /**
     * This method control the management of the central tab on the [BottomNavigationView]
     * to set the corresponding facet icon.
     *
     */
    private fun setCentralTabIcon(bottomNav: BottomNavigationView, centralIndex: Int, selected: Boolean) {
        // Expects the BottomNavigationView's first child to be its menu view, and throws
        // otherwise.
        val menuView = bottomNav.getChildAt(0) as? BottomNavigationMenuView
            ?: throw Exception("Unable to find ")

        val itemView = menuView.getChildAt(centralIndex) as? BottomNavigationItemView

        if (itemView != null) {
            // Removes the ImageView from the previous call so repeated calls don't stack icons on
            // the item.
            centralTabIcon?.let { imageView ->
                itemView.removeView(imageView)
            }

            val imageView = ImageView(context)
            // Get selected tab according the reported state
            if (selected) {

                // The selected state uses the facet's own drawable with no tint. The unselected
                // state uses the shared tabbar_facet drawable tinted with the facet's primary
                // color.
                imageView.setImageResource(
                    ResourcesUtils
                        .getDrawableByIdentifier(
                            imageView.resources,
                            facet.facetTabIconName,
                            imageView.context.packageName
                        ),
                )
            } else {
                imageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        imageView.resources,
                        R.drawable.tabbar_facet,
                        imageView.context.theme,
                    ),
                )

                imageView.setImageTintList(
                    ColorStateList.valueOf(Color.parseColor(facet.primaryColor)),
                )
            }

            imageView.setPadding(0, FACET_TAB_ICON_PADDING_Y, 0, FACET_TAB_ICON_PADDING_Y)
            centralTabIcon = imageView

            itemView.addView(imageView)
        }
    }

    /**
     * This method includes the routine to switch correctly between the underlying elements of
     * the navigation
     * view.
     * Simply represent a switch case with all the possible elements into it using their local
     * based on
     * the [TabTags] ENUM class.
     *
     */
    private fun onTabChange(item: MenuItem, bottomNav: BottomNavigationView, centralIndex: Int) {
        // Looks up the tab by matching the menu title to the tab name, so the first tab with a
        // given name wins. FACET_TAB matches the central item through its empty name.
        val firstTabItemDrawable = fullTabsList.firstOrNull { it.name == item.title } ?: return

        val sameAsLast = firstTabItemDrawable == lastSelectedBottomNavItemTab

        // Selecting INVOLVE changes no icons and leaves the last-selected state alone, so the
        // previously selected tab keeps its selected icon.
        if (!sameAsLast && firstTabItemDrawable.id != TabTags.INVOLVE.tag) {

            // The central tab's icon is a separate ImageView rather than the menu item icon, so it
            // is redrawn through setCentralTabIcon instead of setIcon.
            if (FACET_TAB == firstTabItemDrawable) {
                setCentralTabIcon(bottomNav, centralIndex, true)
            } else {
                // The selected variant is looked up by appending "_selected" to the icon name,
                // e.g. "home" becomes "home_selected".
                item.setIcon(
                    ResourcesUtils.getDrawableByIdentifier(
                        context.resources,
                        firstTabItemDrawable.iconName + "_selected",
                        context.packageName,
                    ),
                )
            }

            if (FACET_TAB == lastSelectedBottomNavItemTab) {
                setCentralTabIcon(bottomNav, centralIndex, false)
            } else {
                // Restores the plain icon of the previously selected item. Nothing happens on the
                // first selection, when there is no previous item yet.
                lastSelectedMenuItemId?.let { menuId ->
                    val lastSelectedFirstTabItem = lastSelectedBottomNavItemTab ?: return@let
                    val menuItem = bottomNav.menu.findItem(menuId) ?: return@let

                    menuItem.setIcon(
                        ResourcesUtils.getDrawableByIdentifier(
                            context.resources,
                            lastSelectedFirstTabItem.iconName,
                            context.packageName,
                        ),
                    )
                }
            }

            lastSelectedBottomNavItemTab = firstTabItemDrawable
            lastSelectedMenuItemId = item.itemId
        }

        // INVOLVE tab behavior is :
        // Each time we tab on it, we need to reload it.
        // So, the all same instance behavior must not be used for this tab.
        var involveCase: Boolean = (tabScreenLinkMap[item.itemId] == TabTags.INVOLVE)

        // refreshTab is one-shot and is cleared once used. INVOLVE is always rebuilt and never
        // cached. For any other tab, the rebuilt fragment replaces its cache entry.
        val fragment = if (refreshTab || involveCase) {
            refreshTab = false
            buildFragment(item.itemId, firstTabItemDrawable).also { newFragment ->
                // Don't cache the INVOLVE fragment.
                if (involveCase == false) {
                    tabFragmentLinkMap[item.itemId] = newFragment
                }
            }
        } else {
            getFragment(item.itemId, firstTabItemDrawable)
        }
        // Replace or Commit fragment

        if (savedFragment != fragment) {
            savedFragment = fragment
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, fragment)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.commit()

            onTabChangedListener?.onTabChanged(fragment, firstTabItemDrawable)
        }

        // Tracking part
        trackTagsGroup(firstTabItemDrawable)
        if (canTrackTabEvent) {
            canTrackTab(item.itemId.toString(), firstTabItemDrawable)
        }
    }

    /**
     * This method gets the last displayed facet position using the reference [MainActivity] to
     * retrieve the info from the SlidingMenu
     *
     */
    private fun savedFacetPos(): Int {
        // Only MainActivity can report the sliding menu position. A negative position, or any
        // other host, maps to 0.
        return if (context is MainActivity) {
            val position = context.giveMeFacetPositionFromSlidingMenu().pos
            if (position < 0) {
                0
            } else {
                position
            }
        } else {
            0
        }
    }

    /**
     * This method returns the facet at the [savedFacetPos] position when hosted by [MainActivity],
     * otherwise (or on failure) the given [Facet].
     *
     */
    private fun tryGetCorrectCurrentFacet(): Facet {
        try {
            if (context is MainActivity) {
                // An out-of-range position throws and is caught below, which falls back to this
                // helper's own facet.
                return facetsManager.getFacets()[savedFacetPos()]
            }
            return facet
        } catch (e: Exception) {
            e.printStackTrace()
            return facet
        }
    }

    /**
     * This method tracks the tab when it belongs to the currently displayed facet.
     *
     */
    private fun canTrackTab(itemId: String, tab: Facet.Tab) {
        val canTrackView =
            ManagerTrackingState.bottomTabsHelperCanTrackState.canTrackView("bottomTab_" + itemId)
        // Tracks only when this helper's facet is the facet currently shown, and when the shared
        // tracking state allows the view keyed "bottomTab_<itemId>".
        if (tryGetCorrectCurrentFacet().id == facet.id && canTrackView) {
            tracking(tab)
        }
    }

    /**
     * This method returns the cached fragment for a tab, building and caching it if it doesn't
     * exist yet.
     *
     */
    private fun getFragment(menuId: Int, tab: Facet.Tab): Fragment {
        // Builds the fragment only when none is cached for this menu id, so later selections reuse
        // the same instance.
        return tabFragmentLinkMap.getOrPut(menuId) {
            buildFragment(menuId, tab)
        }
    }

    /**
     * This method handles the fragment creation gather of all the possible fragments route that
     * are directed using their tab tags. Available tags are KIOSK, DOWNLOADS, FRONT, TOWN,
     * CLUB, SECTION, LIVE, FACETS, FAVORITES, INVOLVE, LIVE_SCORE, RESULT, WEBVIEW. If any
     * tag doesn't match to none of the listed constants within the ENUM then a [RegionFragment]
     * is returned just for preventing the returning of a null object.
     *
     */
    private fun buildFragment(menuId: Int, tab: Facet.Tab): Fragment {
        return when (tabScreenLinkMap[menuId]) {
            // FRONT tabs are dispatched by their display name. Any other name opens a
            // RegionFragment.
            TabTags.FRONT -> when (tab.name) {
                "Jeux" -> GamesFragment.newInstance(facet, tab)
                "Max" -> MaxFragment.newInstance(facet, tab)
                "Services" -> ServicesFragment()
                else -> RegionFragment.newInstance(facet, tab)
            }

            TabTags.KIOSK -> KioskFragment()
            TabTags.DOWNLOADS -> PurchasesFragment()
            TabTags.TOWN -> RegionFragment.newInstance(facet, tab)
            TabTags.CLUB -> RegionFragment.newInstance(facet, tab)
            TabTags.SECTION -> {
                // The section is resolved from the tab's extRef.
                val section = regionsManager.getSection(tab.extRef)
                SectionFragment.newInstance(section, facet, tab)
            }

            TabTags.LIVE -> LiveFragment.newInstance(facet, tab)
            TabTags.LIVE_SCORE, TabTags.WEBVIEW, TabTags.RESULT -> WebViewFragment.newInstance(facet, tab)
            TabTags.FACETS -> FacetSelectorFragment.newInstance(facet)
            TabTags.FAVORITES -> FavoritesFragment.newInstance()
            TabTags.INVOLVE -> InvolveFragment.newInstance(facet, tab)
            else -> RegionFragment.newInstance(facet, tab)
        }
    }

    /**
     * This method is in charge of the analytics tracking events.
     *
     */
    private fun tracking(tab: Facet.Tab) {
        // Tabs with an empty name, such as FACET_TAB, send none of these events.
        if (tab.name.isNotEmpty()) {
            analyticsTracker.track(FirebaseEvent.FACET_TAB, facet, tab)
            analyticsTracker.track(PianoEvent.MENU_TABBAR, tab.name)
            analyticsTracker.track(be.misafen.library.facets.analytics.PianoEvent.FACET_TAB, facet, tab)
        }
    }

    /**
     * This method adds some tag group depending on facet group
     *
     */
    private fun trackTagsGroup(tab: Facet.Tab) {
        // Facet and tab names are compared in lowercase. Tab names are also trimmed and passed
        // through spaceLess before the when-branches.
        val facetName = facet.name.lowercase()

        // Facet Sudinfo
        if (facetName == "sudinfo".lowercase()) {
            when (tab.name.trim().lowercase().spaceLess()) {
                "filinfo".lowercase() -> {
                    pushManager.sendContactTagGroups(
                        mapOf(
                            "used_feature".lowercase() to AirshipEvent.FILINFO_SUDINFO.eventName,
                        ),
                    )
                }
            }
        }

        // Facet Régions
        if (facetName == "régions".lowercase()) {
            // FILINFO
            when (tab.name.trim().lowercase().spaceLess()) {
                "filinfo".lowercase() -> {
                    pushManager.sendContactTagGroups(
                        mapOf(
                            "used_feature".lowercase() to AirshipEvent.FILINFO_REGION.eventName,
                        ),
                    )
                }
            }

            // MA_COMMUNE
            when (tab.name.trim().lowercase().spaceLess()) {
                "macommune".lowercase() -> {
                    pushManager.sendContactTagGroups(
                        mapOf(
                            "used_feature".lowercase() to AirshipEvent.MA_COMMUNE.eventName,
                        ),
                    )
                }
            }
        }

        // Facet Sports
        if (facetName == "sports".lowercase()) {
            // SPORT_REGIONAL
            when (tab.name.trim().lowercase().spaceLess()) {
                "sportrégional".lowercase() -> {
                    pushManager.sendContactTagGroups(
                        mapOf(
                            "used_feature".lowercase() to AirshipEvent.SPORT_REGIONAL.eventName,
                        ),
                    )
                }
            }
        }
    }

    /**
     * This interface is used to propagate the current fragment instance and its current tab info.
     */
    interface OnTabChangedListener {
        fun onTabChanged(fragment: Fragment, tab: Facet.Tab)
    }
}
