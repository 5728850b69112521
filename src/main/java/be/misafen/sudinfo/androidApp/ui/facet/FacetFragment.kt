/*
 * Shows one facet as a page: a toolbar, a bottom navigation bar whose tabs load content into a
 * child container, and a sliding menu. The facet, its page position and the last opened tab travel
 * in the arguments bundle built by newInstance. onViewCreated builds the toolbar and bottom tabs,
 * then picks the starting tab from deep link state, the host activity or the saved argument. Each
 * tab change comes back through onTabChanged and rebuilds the toolbar. Visibility changes set the
 * current facet and attach or detach the sliding menu, with a flag that tracks attachment to the
 * activity.
 */
package be.misafen.sudinfo.androidApp.ui.facet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import be.misafen.library.core.logger.Logger
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.facets.FacetsManager
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.component.bottomnavigation.BottomTabsHelper
import be.misafen.sudinfo.androidApp.component.navBar.ToolbarHelper
import be.misafen.sudinfo.androidApp.component.slidingmenu.SlidingMenuHelper
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.manager.FromAnotherFacetManager
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.slidingmenu.SlidingMenuFragment
import be.misafen.sudinfo.databinding.FacetFragmentBinding
import com.telritec.mobile.news.eventbus.ToolbarButtonEditionsClickEvent
import org.greenrobot.eventbus.EventBus
import org.kodein.di.instance

/**
 * Represents a facet page
 */
class FacetFragment : BaseFragment(), BottomTabsHelper.OnTabChangedListener {

    // ----- Managers -----
    // Kodein
    private val facetsManager: FacetsManager by instance()
    private val regionsManager: RegionsManager by instance()

    // ----- Views -----
    private lateinit var binding: FacetFragmentBinding
    private var bottomTabsHelper: BottomTabsHelper? = null

    /**
     * Set in onAttach and cleared in onDetach; only onHidden reads it, to skip detaching the menu
     * once the fragment has left its activity.
     */
    private var isFragmentAttachedToActivity = false

    private lateinit var toolbarHelper: ToolbarHelper
    lateinit var networkWarningView: ComposeView

    // ----- Data -----
    val facet: Facet by lazy {
        // Read lazily from arguments on first access, such as the log in onCreateView, so a
        // fragment not created through newInstance throws here.
        requireArguments().getParcelable<Facet>(EXTRA_FACET) ?: throw IllegalStateException("A facet should be provided")
    }

    val position by lazy {
        // Bundle.getInt yields 0 when the key is absent; the value is passed to the sliding menu
        // and to the activity's status bar update.
        requireArguments().getInt(EXTRA_POSITION)
    }


    // ----- Sliding menu -----

    private val toolbarButtonMenuOnClick: () -> Unit = {
        slidingMenuHelper.showMenu()
    }

    private val toolbarButtonEditionsOnClick: () -> Unit = {
        EventBus.getDefault().post(ToolbarButtonEditionsClickEvent())
    }

    /**
     * Created once per fragment, so the helper and onDisplayed always work with the same menu
     * fragment instance.
     */
    private val slidingMenuFragment by lazy {
        SlidingMenuFragment.newInstance(position = position)
    }

    /**
     * The first access reads binding and requireActivity, so it must come after onCreateView while
     * an activity is attached.
     */
    val slidingMenuHelper by lazy {
        SlidingMenuHelper(
            requireActivity(),
            childFragmentManager,
            slidingMenuFragment,
            binding.slidingMenuContainer.greyLayer
        )
    }

    // ----- Lifecycle -----

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isFragmentAttachedToActivity = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.d("onCreateView FacetFragment ${facet.name}")
        binding = FacetFragmentBinding.inflate(inflater, container, false)
        // Public lateinit, so reading it before onCreateView throws.
        networkWarningView = binding.composeView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d("onViewCreated FacetFragment ${facet.name}")

        // ToolbarHelper
        toolbarHelper = ToolbarHelper(
            requireContext(),
            binding.appBar,
            binding.toolbar,
            binding.buttonMenu,
            binding.buttonEditions,
            toolbarButtonMenuOnClick,
            toolbarButtonEditionsOnClick
        )
        toolbarHelper.initToolbar(requireActivity())
        // The cast means a host other than MainActivity throws ClassCastException when the toolbar
        // fires this callback.
        toolbarHelper.updateStatusBarCallback = { shouldConsumeEvent ->
            // may improve this by removing hard cast (smartcast: not possible)
            (activity as MainActivity).updateStatusBar(shouldConsumeEvent, position)
        }

        // BottomTabsHelper
        bottomTabsHelper = BottomTabsHelper(requireContext(), childFragmentManager, facet, facetsManager)
        // Passing this as the listener routes every tab change to onTabChanged, which rebuilds the
        // toolbar.
        bottomTabsHelper?.configureBottomNavigation(
            binding.bottomNav,
            binding.mainFragmentContent.id,
            this
        )

        // A missing LAST_OPENED_TAB reads as 0; the value is then corrected for deep links before
        // selection, with both flags false, unlike selectBottomNavTab.
        arguments?.let { args ->
            val lastOpenedTabPosition = args.getInt(LAST_OPENED_TAB)
            bottomTabsHelper?.selectTabAt(
                giveMeCorrectTabPosition(lastOpenedTabPosition),
                binding.bottomNav,
                false,
                false
            )
        }

        // The lambda only reaches slidingMenuHelper when the menu asks to hide, so the lazy helper
        // is not built here.
        slidingMenuFragment.hideMenuCallback = {
            slidingMenuHelper.hideMenu()
        }
    }

    /**
     * With no pending tab id and a MainActivity host, the activity's deep link tab position always
     * wins, e.g. argument 2 and activity value 0 gives 0. With a tab id, a match gives its bar
     * position, and no match (-1) falls back to the argument.
     */
    private fun giveMeCorrectTabPosition(argumentFromPos: Int): Int {
        if (FromAnotherFacetManager.tabId == null) {
            if (requireActivity() is MainActivity) {
                val activity = (requireActivity() as MainActivity)
                if (argumentFromPos != activity.getDeeplinkingTabPosition()) {
                    return activity.getDeeplinkingTabPosition()
                }
            }
        } else {
            // An empty id or a facet without tabs yields 0, not -1, so the first position is
            // returned instead of the argument.
            val positionInDeeplinkTab = handleTabIdFromDeeplink()
            if (positionInDeeplinkTab != -1) return positionInDeeplinkTab
        }
        return argumentFromPos
    }

    /**
     * Returns the bar position of the tab whose id equals the tab id, counting the facet selector
     * in the middle, e.g. tabs [a, b, c, d] with id "c" gives 3. Returns -1 when tabs exist but none match, and 0 when the id is null or empty or
     * the facet has no tabs.
     */
    private fun handleTabIdFromDeeplink(): Int {
        val tabId = FromAnotherFacetManager.tabId
        if (tabId != null) {
            if (tabId.isNotEmpty()) {
                if (facet.tabs.isNotEmpty()) {
                    var counter = 0
                    facet.tabs.forEach {
                        // Integer division decides which tabs sit after the middle selector, e.g.
                        // five tabs give 5 / 2 = 2, so indexes 0 and 1 keep their place and index
                        // 3 becomes 4.
                        if (it.id == tabId) return if (counter < facet.tabs.size / 2) counter else counter + 1
                        counter++
                    }
                    return -1
                }
            }
            return 0
        } else {
            return 0
        }
    }

    /**
     * Negative positions are ignored. The position is stored in arguments, creating the bundle if
     * needed, so a later onViewCreated restores it; the tab is selected right away only when the
     * view exists.
     */
    fun selectBottomNavTab(position: Int, refreshTab: Boolean) {
        if (position >= 0) {
            arguments?.let {
                requireArguments().putInt(LAST_OPENED_TAB, position)
            } ?: run {
                val bundle = Bundle()
                bundle.putInt(LAST_OPENED_TAB, position)
                arguments = bundle
            }
            view?.let {
                bottomTabsHelper?.selectTabAt(position, binding.bottomNav, refreshTab, true)
            }
        }
    }

    fun selectBottomNavTabById(tabId: String) {
        bottomTabsHelper?.selectTabByIdAt(tabId, binding.bottomNav)
    }

    /**
     * Returns the index of the first checked menu item, or -1 when none is checked; it reads
     * binding, so the view must exist.
     */
    val selectedTab: Int get() {
        binding.bottomNav.menu.children.forEachIndexed { index, menuItem ->
            if (menuItem.isChecked) return index
        }
        return -1
    }

    fun configureFacetToolbar(tab: Facet.Tab) {
        // A missing front region gives a null header name, while the count still covers every
        // region.
        val region = regionsManager.getRegion(ExtRefTags.REGIONS_FRONT.tag)
        val webToAppKey = region?.imageHeaderName
        val totalRegionsNumber = regionsManager.regions.size
        toolbarHelper.configureFacetToolbar(
            facet = facet,
            tab = tab,
            regionsCount = totalRegionsNumber,
            regionImageHeaderName = webToAppKey
        )
    }

    fun configureEmptyToolbar() {
        toolbarHelper.configureEmptyToolbar()
    }

    // BottomTabsHelper.OnTabChangedListener implement method
    override fun onTabChanged(fragment: Fragment, tab: Facet.Tab) {
        configureFacetToolbar(tab)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Reading facet here needs the arguments bundle, even if this runs before the view exists.
        Logger.d("Fragment ${facet.name}, visibility = $menuVisible")
        if (menuVisible) {
            onDisplayed()
        } else {
            onHidden()
        }
    }

    private fun onDisplayed() {
        // Shared manager state now points to this facet for other readers.
        facetsManager.currentFacet = facet

        slidingMenuHelper.attachSlidingMenuToActivity(
            binding.slidingMenuContainer.slidingMenuFrameLayout.id,
            slidingMenuFragment
        )
    }

    private fun onHidden() {
        // onDisplayed attaches without a check, but detaching happens only while the fragment is
        // attached.
        if (isFragmentAttachedToActivity)
            slidingMenuHelper.detachSlidingMenuFromActivity()
    }

    override fun onDetach() {
        super.onDetach()
        isFragmentAttachedToActivity = false
    }

    override fun onResume() {
        // Flags the facet as ready on every resume; the cast needs a BaseActivity host.
        super.onResume()
        (activity as BaseActivity).setFacetReady(true)
    }

    companion object {
        private const val EXTRA_FACET = "EXTRA_FACET"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val LAST_OPENED_TAB = "LAST_OPENED_TAB"

        /**
         * LAST_OPENED_TAB is left unset, so the first view starts from 0 and then goes through
         * giveMeCorrectTabPosition.
         */
        fun newInstance(position: Int, facet: Facet): FacetFragment {
            val instance = FacetFragment()
            val argument = Bundle()
            argument.putInt(EXTRA_POSITION, position)
            argument.putParcelable(EXTRA_FACET, facet)
            instance.arguments = argument
            return instance
        }
    }
}
