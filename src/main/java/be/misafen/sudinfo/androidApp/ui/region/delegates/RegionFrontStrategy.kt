package be.misafen.sudinfo.androidApp.ui.region.delegates

import android.app.Application

import androidx.lifecycle.lifecycleScope

import be.misafen.library.editorial.analytics.FirebaseEvent
import be.misafen.library.editorial.entity.EditorialConfig
import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.recyclerview.SectionAdapter
import be.misafen.sudinfo.androidApp.extensions.displayFragment
import be.misafen.sudinfo.androidApp.extensions.displayFragmentWithVisibility
import be.misafen.sudinfo.androidApp.extensions.removeFragment
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.logic.TabTags
import be.misafen.sudinfo.androidApp.manager.FacetRegionManager
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.MainRegionSelectionFragment
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils

import kotlinx.coroutines.launch

import org.kodein.di.instance

/**
 * A strategy for the regional front tab.
 *
 * If no region is set for the tab, the region selection is displayed first.
 * The header button opens the MainRegionSelectionFragment so the user can change the region.
 */
class RegionFrontStrategy(regionFragment: RegionFragment, tab: Facet.Tab, application: Application) :
    AbstractRegionFragmentStrategy(regionFragment, tab, application) {

    /**
     * Resolved lazily through Kodein on first access. It is only read when a SCREEN section is
     * clicked on the regional sport or front tab.
     */
    private val editorialConfig: EditorialConfig by instance()

    override val onHeaderButtonClick: () -> Unit = ::displayFavoriteSelectionFragment
    override val onWidgetTitleClick: () -> Unit = {}
    override val onWidgetSpecificClick: () -> Unit = {}
    /**
     * Tracking runs before the layout check, so both redirected and in-place sections are
     * recorded.
     */
    override val onSectionClick: (Section) -> Unit = { section: Section ->
        this.regionFragment.get()?.let { fragment ->

            airshipTrackScreenSection(app)

            // SCREEN sections leave this fragment through the activity. Any other layout is
            // rendered inside the region fragment.
            when (section.options.layout) {
                Options.Layout.SCREEN -> {
                    if (section.options.tabId == TabTags.REGIONAL_SPORT.tag || section.options.tabId == TabTags.FRONT.tag) {
                        // Runs only for the regional sport and front tabs. Without a preferred
                        // region, nothing is passed and the redirect still happens.
                        fragment.regionsManager.getPreferredRegion(null)?.let {
                            FacetRegionManager.tryGetCorrectRegion(it, editorialConfig, "sport_regional")
                        }
                    }
                    (fragment.requireActivity() as? MainActivity)?.redirectToScreen(section)
                }
                else -> {
                    // The chosen section is kept on the model, so the refresh renders it in place
                    // of the current content.
                    fragment.model.selectedSection = section
                    fragment.refreshFragment()
                }
            }
        }
    }

    override fun displayFavoriteSelectionFragment() {
        regionFragment.get()?.let { fragment ->
            // Navigate to MainRegionSelectionFragment to select the favorite region
            val regionSelectionFragment = MainRegionSelectionFragment.newInstance(tab)

            // Empty toolbar while the region selection is displayed
            (fragment.activity as MainActivity).configureEmptyToolbar(fragment.facet)
            // The completion listener is attached before the fragment is displayed, so every
            // completed selection is handled.
            regionSelectionFragment.onRegionSelectionComplete = {
                fragment.removeFragment(regionSelectionFragment)
                // Restore the facet toolbar once the selection is complete
                (fragment.activity as MainActivity).configureFacetToolbar(tab)

                // The selection is cleared before reloading, so a section picked under the
                // previous region is not reapplied to the new one.
                fragment.model.selectedSection = null
                // Reload the region content
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // The load runs in the view lifecycle scope, so it is cancelled if the view is
                    // destroyed before it finishes.
                    fragment.model.loadRegion()
                }
            }
            fragment.displayFragment(R.id.region_container, regionSelectionFragment)
            // This is tracked every time the selection screen is opened, whether or not the user
            // ends up changing the region.
            trackEditionChanged()
        }
    }

    /**
     * Only called on tablets in landscape.
     */
    private fun displayLiveSectionFragment(section: Section) {
        regionFragment.get()?.let { fragment ->
            // We create a new SectionFragment with this section and replace the landLive container
            val sectionFragment = SectionFragment.newInstance(section, fragment.facet, tab)
            fragment.displayFragmentWithVisibility(
                fragment.binding.landLiveContainerFragment,
                R.id.land_live_container_fragment,
                sectionFragment
            )
        }
    }

    /**
     * Function to provide a list of sections for the section chooser RecyclerView,
     * headed by the favorite region button title.
     */
    override fun buildFavoriteItemList(preferredSection: Section?, sections: List<Section>?): List<SectionAdapter.Item> {
        // The header title is null when the fragment is no longer held.
        return buildFullItemList(
            preferredSection,
            sections,
            regionFragment.get()?.getString(R.string.regions_favorite_header_button_title)
        )
    }

    override fun afterViewCreated(facet: Facet) {
        regionFragment.get()?.let { fragment ->
            if (fragment.model.getRegion(tab.extRef) == null) {
                // No region defined yet: propose choosing one
                displayFavoriteSelectionFragment()
                // This non-local return, allowed because let is inline, leaves afterViewCreated.
                // Without a region, the live panel is never shown.
                return
            }

            // The live panel exists only on tablets in landscape; phones and portrait tablets skip
            // it.
            if (ResourcesUtils.isTablet(fragment.resources) &&
                ResourcesUtils.isOrientationLandscape(fragment.resources)
            ) {
                // Display region live
                displayLiveSectionFragment(
                    fragment.regionsManager.getSection(
                        ExtRefTags.REGIONS_LIVE.tag
                    )
                )
            }
        }
    }

    /**
     * Sends a tracking event about an edition context change.
     */
    private fun trackEditionChanged() {
        analyticsTracker.track(FirebaseEvent.EDITION_CONTEXT_CHANGE)
    }
}
