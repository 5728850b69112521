/*
 * Drives the video front tab of the region fragment, where favorites are not used: the favorite
 * selection does nothing, both widget callbacks are empty, and the favorite item list is always
 * empty. A section click tracks the screen, then either redirects to a SCREEN layout through
 * MainActivity or sets the model's selected section and refreshes. After the view is created, it
 * hides the separator view passed in.
 */
package be.misafen.sudinfo.androidApp.ui.region.delegates

import android.app.Application
import android.view.View

import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.component.recyclerview.SectionAdapter
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment

class VideoFrontStrategy(
    regionFragment: RegionFragment,
    tab: Facet.Tab,
    val separator: View,
    application: Application
) : AbstractRegionFragmentStrategy(
    regionFragment,
    tab,
    application
) {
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
    }

    /**
     * Callback on widget specific change is clicked.
     */
    override val onWidgetSpecificClick: () -> Unit = {
    }

    /**
     * Callback on section is clicked.
     */
    override val onSectionClick: ((section: Section) -> Unit) = { section ->
        this.regionFragment.get()?.apply {
            airshipTrackScreenSection(app)
            if (section.options.layout == Options.Layout.SCREEN) {
                (requireActivity() as? MainActivity)?.redirectToScreen(section)
            } else {
                // Unlike the sports strategy, no preferred section is saved, so the choice is not
                // restored when a new instance is created.
                model.selectedSection = section
                refreshFragment()
            }
        }
    }

    override fun displayFavoriteSelectionFragment() {
        /* There is no favorite selection for video front */
    }

    override fun buildFavoriteItemList(
        preferredSection: Section?,
        sections: List<Section>?
    ): List<SectionAdapter.Item> {
        // A new empty list on each call, so this tab adds no favorite items whatever sections are
        // passed in.
        return arrayListOf()
    }

    override fun afterViewCreated(facet: Facet) {
        // The facet is ignored; the separator is hidden each time this runs.
        separator.visibility = View.GONE
    }
}
