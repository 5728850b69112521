/*
 * Drives the regional sports tab of a region fragment, restoring the section saved under the
 * SPORTS_REGIONAL tag as the model's selected section when it is created. A header click opens the
 * region selection activity through the fragment's startForResult launcher. Widget title and
 * widget specific clicks overlay a club selection fragment in region_container, which removes
 * itself when done and reloads the region. A section click either redirects to a screen or saves
 * the section as preferred and refreshes. Each action goes through regionFragment.get() and does
 * nothing when that returns null.
 */
package be.misafen.sudinfo.androidApp.ui.region.delegates

import android.app.Application

import androidx.lifecycle.lifecycleScope

import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.recyclerview.SectionAdapter
import be.misafen.sudinfo.androidApp.extensions.displayFragment
import be.misafen.sudinfo.androidApp.extensions.removeFragment
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.region.RegionSelectionActivity
import be.misafen.sudinfo.androidApp.ui.sports.ClubSelectionFragment

import kotlinx.coroutines.launch

class SportRegionalStrategy(
    regionFragment: RegionFragment,
    tab: Facet.Tab,
    application: Application
) : AbstractRegionFragmentStrategy(
    regionFragment,
    tab,
    application
) {

    /**
     * Restores the section that onSectionClick saves under the same tag, so a new strategy starts
     * on the user's last choice.
     */
    init {
        val model = regionFragment.model
        model.selectedSection =
            model.getPreferredSection(ExtRefTags.SPORTS_REGIONAL.tag)
    }

    /**
     * Callback on header's button click.
     */
    override val onHeaderButtonClick: () -> Unit = {
        displayFavoriteSelectionFragment()
    }

    /**
     * Callback on widget is clicked.
     */
    override val onWidgetTitleClick: () -> Unit = {
        displayClubSelectionFragment()
    }

    /**
     * Callback on widget specific change is clicked.
     */
    override val onWidgetSpecificClick: () -> Unit = {
        displayClubSelectionFragment()
    }

    /**
     * Callback on section is clicked.
     */
    override val onSectionClick: ((section: Section) -> Unit) = { section ->
        this.regionFragment.get()?.apply {
            airshipTrackScreenSection(app)
            // SCREEN layouts navigate through MainActivity and leave the saved preference
            // unchanged; if the host activity is not a MainActivity, the click does nothing.
            if (section.options.layout == Options.Layout.SCREEN) {
                (requireActivity() as? MainActivity)?.redirectToScreen(section)
            } else {
                // The preference is saved before the refresh so that a later instance can restore
                // it in init.
                model.setPreferredSection(section, ExtRefTags.SPORTS_REGIONAL.tag)
                model.selectedSection = section
                refreshFragment()
            }
        }
    }

    /**
     * Launches favorite selection fragment.
     */
    override fun displayFavoriteSelectionFragment() {
        regionFragment.get()?.apply {
            val intent = RegionSelectionActivity.newInstance(requireActivity(), tab)
            // startForResult is nullable; when it is null, the selection activity is not launched.
            startForResult?.launch(intent)
        }
    }

    private fun displayClubSelectionFragment() {
        regionFragment.get()?.apply {
            val clubSelectionFragment = ClubSelectionFragment.newInstance(tab)

            // Removes the overlay first, then reloads the region in the view lifecycle scope, so
            // the reload is cancelled if the view is destroyed.
            clubSelectionFragment.onSelectionComplete = {
                removeFragment(clubSelectionFragment)
                viewLifecycleOwner.lifecycleScope.launch {
                    model.loadRegion()
                }
            }

            displayFragment(
                R.id.region_container,
                clubSelectionFragment
            )
        }
    }

    override fun buildFavoriteItemList(
        preferredSection: Section?,
        sections: List<Section>?
    ): List<SectionAdapter.Item> {
        // Adds the favorite header button title to the full list; the title is null when the
        // fragment reference is gone.
        return buildFullItemList(
            preferredSection,
            sections,
            regionFragment.get()?.getString(R.string.regions_favorite_header_button_title)
        )
    }

    override fun afterViewCreated(facet: Facet) {
        regionFragment.get()?.apply {
            // Opens region selection right after the view is created if no region is stored for
            // this tab's extRef.
            if (model.getRegion(tab.extRef) == null) {
                displayFavoriteSelectionFragment()
            }
        }
    }
}
