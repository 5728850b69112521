package be.misafen.sudinfo.androidApp.ui.region.delegates

import android.app.Application

import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.recyclerview.SectionAdapter
import be.misafen.sudinfo.androidApp.extensions.displayFragment
import be.misafen.sudinfo.androidApp.extensions.removeFragment
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.region.RegionFragment
import be.misafen.sudinfo.androidApp.ui.town.TownSelectionFragment

/**
 * A strategy for a region tab organised by towns.
 * The selected section is the preferred town; when none is set, the town selection fragment is displayed.
 * On section click: redirect to the screen or save the section as preferred town and refresh the content.
 * Header button click: launch the town selection fragment.
 */
class RegionTownStrategy(regionFragment: RegionFragment, tab: Facet.Tab, application: Application) :
    AbstractRegionFragmentStrategy(regionFragment, tab, application) {

    /**
     * The stored town is restored at construction, so afterViewCreated can decide whether the
     * selection screen is needed. It stays null when no town was saved.
     */
    init {
        regionFragment.model.selectedSection = regionFragment.model.getPreferredSection(tab.extRef)
    }

    override val onHeaderButtonClick: () -> Unit = ::displayFavoriteSelectionFragment
    override val onWidgetTitleClick: () -> Unit = {}
    override val onWidgetSpecificClick: () -> Unit = {}
    override val onSectionClick: (Section) -> Unit = { section: Section ->
        this.regionFragment.get()?.let { fragment ->
            when (section.options.layout) {
                Options.Layout.SCREEN -> {
                    (fragment.requireActivity() as? MainActivity)?.redirectToScreen(section)
                }
                else -> {
                    // The section is saved as the preferred town and selected together, so a later
                    // construction restores the same town through init.
                    fragment.model.let {
                        it.setPreferredSection(section, tab.extRef)
                        it.selectedSection = section
                    }
                    fragment.refreshFragment()
                }
            }
        }
    }

    override fun displayFavoriteSelectionFragment() {
        regionFragment.get()?.let { fragment ->
            // Let the user pick a favorite town
            val townSelectionFragment = TownSelectionFragment.newInstance(tab)
            // The town is reread from the stored preference rather than received from the
            // callback. If none was saved, the selection stays null.
            townSelectionFragment.onSelectionComplete = {
                fragment.removeFragment(townSelectionFragment)
                fragment.model.selectedSection = fragment.model.getPreferredSection(tab.extRef)
                fragment.refreshFragment()
            }
            fragment.displayFragment(R.id.region_container, townSelectionFragment)
        }
    }

    /**
     * Builds the list of items to display in the SectionChooserView.
     * For towns the section list is not passed.
     */
    override fun buildFavoriteItemList(preferredSection: Section?, sections: List<Section>?): List<SectionAdapter.Item> {
        // Sections are never listed for towns. A missing fragment gives an empty title here, where
        // the front strategy gives null.
        return buildFullItemList(
            preferredSection,
            null,
            regionFragment.get()?.getString(R.string.town_favorite_header_button_title) ?: ""
        )
    }

    override fun afterViewCreated(facet: Facet) {
        regionFragment.get()?.let { fragment ->
            if (fragment.model.selectedSection == null) {
                // There is no early return and no live panel, so nothing else runs after the
                // selection screen opens.
                displayFavoriteSelectionFragment()
            }
        }
    }
}
