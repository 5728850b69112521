/*
 * Drives the sports front tab through the hooks of AbstractRegionFragmentStrategy. Section clicks
 * are tracked first, then either sent to MainActivity as a screen or stored as the selected
 * section before the fragment refreshes. There is no favorite selection, so the header button does
 * nothing and the chooser list has no header title. On a tablet in landscape, the sports live
 * section also appears in the land live container once the view exists.
 */
package be.misafen.sudinfo.androidApp.ui.region.delegates

import android.app.Application

import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.recyclerview.SectionAdapter
import be.misafen.sudinfo.androidApp.extensions.displayFragmentWithVisibility
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils

/**
 * A strategy for the sports front tab.
 */
class SportFrontStrategy(regionFragment: RegionFragment, tab: Facet.Tab, application: Application) :
    AbstractRegionFragmentStrategy(regionFragment, tab, application) {

    /**
     * Bound to a function that is empty for this tab, so a header tap has no effect.
     */
    override val onHeaderButtonClick: () -> Unit = ::displayFavoriteSelectionFragment
    override val onWidgetTitleClick: () -> Unit = {}
    override val onWidgetSpecificClick: () -> Unit = {}
    override val onSectionClick: (Section) -> Unit = { section: Section ->
        this.regionFragment.get()?.let { fragment ->
            // Send a tracking event for the newly clicked section
            airshipTrackScreenSection(app)

            when (section.options.layout) {
                // SCREEN sections open through MainActivity; if the activity is not a
                // MainActivity, the click is dropped after tracking.
                Options.Layout.SCREEN -> {
                    (fragment.requireActivity() as? MainActivity)?.redirectToScreen(section)
                }

                else -> {
                    // Set before refreshFragment so that the refresh renders the clicked section.
                    fragment.model.selectedSection = section
                    fragment.refreshFragment()
                }
            }
        }
    }

    override fun displayFavoriteSelectionFragment() {
        // No favorite selection for sports
    }

    private fun displayLiveSectionFragment(section: Section) {
        // If regionFragment.get() yields null, nothing is displayed.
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
     * Function to provide the section list 'as is', without a header title.
     */
    override fun buildFavoriteItemList(preferredSection: Section?, sections: List<Section>?): List<SectionAdapter.Item> {
        // Sections pass through unchanged; the null title means no header row is requested.
        return buildFullItemList(preferredSection, sections, null)
    }

    override fun afterViewCreated(facet: Facet) {
        regionFragment.get()?.let { fragment ->
            if (!ResourcesUtils.isTablet(fragment.resources)) return
            // Both checks must pass; a phone, or a tablet in portrait, returns before the live
            // panel is added.
            if (!ResourcesUtils.isOrientationLandscape(fragment.resources)) return

            // Display sports live
            displayLiveSectionFragment(
                fragment.regionsManager.getSection(
                    ExtRefTags.SPORTS_LIVE.tag
                )
            )
        }
    }
}
