/*
 * Strategy for the home front region screen. Tapping a favorite reports a screen view, then either
 * asks MainActivity to open the section's own screen or makes it the selected section and
 * refreshes the fragment. The header button routes to displayFavoriteSelectionFragment, which does
 * nothing here, and the widget handlers are empty. After the view is created, a tablet in
 * landscape is flagged in the activity's view model and the live section is shown in the landscape
 * container.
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

class HomeFrontStrategy(regionFragment: RegionFragment, tab: Facet.Tab, application: Application) : AbstractRegionFragmentStrategy(regionFragment, tab, application) {

    override val onHeaderButtonClick: () -> Unit = { displayFavoriteSelectionFragment() }

    override val onSectionClick: (Section) -> Unit = { section ->
        // When we click on a favorite, we go to this favorite's page
        this.regionFragment.get()?.apply {
            // Tracked before the branch, so both the redirect and the in-place switch are counted.
            airshipTrackScreenSection(app)

            val screenId = section.options.screenId
            val tabId = section.options.tabId

            // Redirects when the layout is SCREEN or both screenId and tabId are non-empty.
            // Example: screenId set but tabId null stays on this screen. If the host is not a
            // MainActivity, the safe cast yields null and nothing happens.
            if (section.options.layout == Options.Layout.SCREEN || (!screenId.isNullOrEmpty() && !tabId.isNullOrEmpty())) {
                // The section belongs to another screen, let MainActivity redirect to it
                (requireActivity() as? MainActivity)?.redirectToScreen(section)
            } else {
                // Just change the selected section on the current screen
                model.selectedSection = section
                // Runs after the selection is stored, so the refresh picks up the new section.
                this.refreshFragment()
            }
        }
    }

    override val onWidgetSpecificClick: () -> Unit = {}

    override val onWidgetTitleClick: () -> Unit = {}

    /**
     * Displays the live Section Fragment, used in landscape tablet mode
     */
    private fun displayLiveSectionFragment(section: Section) {
        regionFragment.get()?.apply {
            // Uses the fragment's facet but the strategy's tab. The qualified this keeps tab from
            // resolving to a member of the fragment inside apply.
            val liveSectionFragment = SectionFragment.newInstance(section, facet, this@HomeFrontStrategy.tab)
            displayFragmentWithVisibility(binding.landLiveContainerFragment, R.id.land_live_container_fragment, liveSectionFragment)
        }
    }

    override fun displayFavoriteSelectionFragment() {
        //Do nothing
    }

    override fun buildFavoriteItemList(preferredSection: Section?, sections: List<Section>?): List<SectionAdapter.Item> {
        // The null label means the home front list never gets a header button.
        return buildFullItemList(preferredSection, sections, null)
    }

    override fun afterViewCreated(facet: Facet) {
        regionFragment.get()?.apply {
            // Only a tablet in landscape gets the live pane. In other configurations this hook
            // does nothing.
            if (ResourcesUtils.isTablet(resources)) {
                if (ResourcesUtils.isOrientationLandscape(resources)) {
                    val liveSection = regionsManager.getSection(ExtRefTags.HOME_LIVE.tag)
                    // Marks the activity's view model as tablet before the live section fragment
                    // is shown.
                    isTableLandscape()
                    displayLiveSectionFragment(liveSection)
                }
            }
        }
    }
}
