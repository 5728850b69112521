/*
 * Lets each kind of region fragment customise its behaviour while sharing how the horizontal
 * favorites list is built and wired. A subclass supplies the click handlers, an item-list builder
 * and a post-view-creation hook. setupFavoriteRecyclerView attaches an adapter and hands it the
 * subclass's header and section handlers, and buildFullItemList produces the items for that
 * adapter. The fragment is held only weakly, so every access to it is guarded and is skipped once
 * the fragment has been collected. Services are resolved lazily from the DI container found
 * through the fragment's context.
 */
package be.misafen.sudinfo.androidApp.ui.region.delegates

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.component.recyclerview.SectionAdapter
import be.misafen.sudinfo.androidApp.domain.interfaces.IPushManager
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import java.lang.ref.WeakReference
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.android.closestDI
import org.kodein.di.instance

/**
 * Different types of Region Fragments may behave slightly differently. This class provides methods to customize the behavior
 * The inheriting classes access the region fragment through a WeakReference to it
 */
abstract class AbstractRegionFragmentStrategy(regionFragment: RegionFragment, val tab: Facet.Tab, val app: Application) : DIAware {

    /**
     * Lazy Kodein delegate; it is resolved from di on first read, so declaring it before di is
     * fine.
     */
    private val regionsManager: RegionsManager by instance()
    /**
     * Calls requireContext() during construction, so the fragment must already be attached when a
     * strategy is created, or this throws.
     */
    override val di: DI by closestDI(regionFragment.requireContext())
    protected val analyticsTracker: Tracker by instance()
    protected val pushManager: IPushManager by instance()

    /**
     * get() returns null once the fragment is collected, so each use below goes through ?. and
     * quietly does nothing in that case.
     */
    val regionFragment = WeakReference(regionFragment)

    abstract fun displayFavoriteSelectionFragment()
    abstract val onHeaderButtonClick: () -> Unit
    abstract val onSectionClick: (Section) -> Unit
    abstract val onWidgetTitleClick: () -> Unit
    abstract val onWidgetSpecificClick: () -> Unit

    fun setupFavoriteRecyclerView(context: Context, recyclerView: RecyclerView, favoriteAdapter: SectionAdapter?) {
        // Empties the adapter before it is reattached, so items from an earlier setup are not
        // shown. A null adapter just leaves the list without one.
        favoriteAdapter?.clear()
        // Horizontal and not reversed: items run left to right in list order.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = favoriteAdapter

        favoriteAdapter?.apply {
            // Qualified this is needed because inside apply the bare names would refer to the
            // adapter.
            headerButtonClickListener = this@AbstractRegionFragmentStrategy.onHeaderButtonClick
            sectionClickListener = this@AbstractRegionFragmentStrategy.onSectionClick
        }
    }

    /**
     * Builds a full items list for the favorite recycler view
     */
    protected fun buildFullItemList(preferredSection: Section?, sections: List<Section>?, headerButtonLabel: String?): List<SectionAdapter.Item> {

        val newSections = mutableListOf<SectionAdapter.Item>()

        // A header needs a non-null label and either more than one region or the town tab.
        // Example: one region on a non-town tab gives no header even with a label. Callers passing
        // null never get one.
        if ((regionsManager.regions.size > 1 || ExtRefTags.REGIONS_TOWN.tag == tab.extRef) && headerButtonLabel != null) {
            // With several regions or on the town tab, display a header button
            val primaryColor = regionFragment.get()?.model?.getFacetFromTab(tab)?.primaryColor
            newSections.add(SectionAdapter.Item.HeaderButton(headerButtonLabel, primaryColor))
        }

        if (sections != null) {
            newSections.addAll(sections.mapIndexed { index, section ->
                val isSelected = preferredSection?.let { it.id == section.id } ?: (index == 0)

                SectionAdapter.Item.SectionEntry(section.name, section, isSelected)
            })
        } else if (preferredSection != null) {
            // With no section list, a known preferred section still shows as a single selected
            // entry. With neither, the list is empty apart from any header.
            newSections.add(SectionAdapter.Item.SectionEntry(preferredSection.name, preferredSection, true))
        }

        return newSections
    }

    protected fun airshipTrackScreenSection(application: Application) {
        // Reports a screen view under the fixed name "Section".
        pushManager.trackScreen("Section", application)
    }

    /**
     * We are on a tablet in landscape mode, flag it in the activity's view model
     */
    protected fun isTableLandscape() {
        // Flags the activity's view model only while the fragment is alive and hosted by a
        // BaseActivity. requireActivity() throws if the fragment is detached.
        regionFragment.get()?.apply {
            if (this.isBaseActivity()) {
                this.giveMeBaseActivity().regionMobileTabletViewModel.updateIsTabletValue(true)
            }
        }
    }

    abstract fun afterViewCreated(facet: Facet)
    abstract fun buildFavoriteItemList(preferredSection: Section?, sections: List<Section>?): List<SectionAdapter.Item>

    private fun Fragment.isBaseActivity(): Boolean {
        return requireActivity() is BaseActivity
    }

    /**
     * Ahem, this method is private for a reason.
     * Please ensure that you are calling the method from your own method that verifies if your activity
     * is a BaseActivity or not.
     */
    private fun Fragment.giveMeBaseActivity(): BaseActivity {
        // An unchecked cast that throws ClassCastException for any other activity type, so
        // isBaseActivity must be checked first.
        return requireActivity() as BaseActivity
    }

    companion object {
        /**
         * Default strategy with no-op methods
         */
        fun getDefault(regionFragment: RegionFragment, tab: Facet.Tab, app: Application): AbstractRegionFragmentStrategy = object: AbstractRegionFragmentStrategy(regionFragment, tab, app) {
            override fun afterViewCreated(facet: Facet) {

            }

            override fun buildFavoriteItemList(preferredSection: Section?, sections: List<Section>?): List<SectionAdapter.Item> {
                return buildFullItemList(preferredSection, sections, null)
            }

            override fun displayFavoriteSelectionFragment() {

            }

            override val onHeaderButtonClick: () -> Unit = {}

            override val onWidgetTitleClick: () -> Unit = {}

            override val onWidgetSpecificClick: () -> Unit = {}

            override val onSectionClick: (Section) -> Unit = {}
        }
    }
}
