/*
 * Shows a Compose region picker, saves the picked region as preferred and tells the host when
 * done. onAttach builds the view model and asks for regions for the tab's extRef. The view
 * observes filteredRegions, turns them into list items and draws RegionSelection with the current
 * region highlighted. A pick goes through onRegionSelected, which saves, hides the keyboard,
 * tracks the change and calls onRegionSelectionComplete. Create it with newInstance, because tab
 * reads requireArguments.
 */
package be.misafen.sudinfo.androidApp.ui.region

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.analytics.FirebaseEvent
import be.misafen.library.editorial.entity.Region
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.compose.composables.RegionSelection
import be.misafen.sudinfo.androidApp.ui.compose.theme.SudInfoTheme
import be.misafen.sudinfo.androidApp.utils.IOUtils
import be.misafen.sudinfo.androidApp.utils.RegionUtils
import org.kodein.di.instance

class RegionSelectionFragment : BaseFragment() {
    private lateinit var viewModel: RegionSelectionViewModel
    /**
     * Bundle key for the tab; newInstance reads it from the fragment it has just created.
     */
    private val EXTRA_TAB = "EXTRA_TAB"

    /**
     * Resolved on first use; requireArguments throws if no arguments were set, while a null tab
     * means no tab-specific region.
     */
    private val tab: Facet.Tab? by lazy {
        requireArguments().getParcelable(EXTRA_TAB) as Facet.Tab?
    }

    private val analyticsTracker: Tracker by instance()
    private val regionsManager: RegionsManager by instance()

    /**
     * Set by the host and called only after a selection has been saved and tracked.
     */
    var onRegionSelectionComplete: (() -> Unit)? = null

    sealed class Item {
        data class RegionEntry(val region: Region) : Item()
        data class Header(@DrawableRes val drawable: Int) : Item()
    }

    /**
     * The view model must exist here, before onCreateView, because setContent reads it; loading
     * starts early.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = RegionSelectionViewModel(context)
        viewModel.getRegions(tab?.extRef)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            val view = this
            setContent {
                // Holds null until the LiveData first emits, so items stays null and nothing is
                // drawn.
                val rawRegions by viewModel.filteredRegions.observeAsState()
                val items = rawRegions?.let { RegionUtils.transformListForAdapter(requireContext(), view.resources, it) }

                val currentRegion = if (tab != null) viewModel.getRegion(tab!!.extRef) else regionsManager.getPreferredRegion(null)
                val regions = viewModel.regions
                val towns = viewModel.towns

                // The selection is only shown once the items are available
                if (items != null) {
                    SudInfoTheme {
                        RegionSelection(items, currentRegion, ::onRegionSelected)
                    }
                }
            }
        }
    }

    private fun onRegionSelected(region: Region) {
        // Falls back to defaultRegion when no region is preferred, so tracking gets a previous
        // region.
        val oldRegion = regionsManager.getPreferredRegion(null) ?: regionsManager.defaultRegion
        // A live-regions tab saves under the front-regions tag, other tabs under their own extRef,
        // and no tab gives null.
        val extRef = tab?.let {
            if (it.extRef == ExtRefTags.REGIONS_LIVE.tag) ExtRefTags.REGIONS_FRONT.tag else it.extRef
        }
        viewModel.setPreferredRegion(requireContext(), region, extRef)
        IOUtils.hideKeyboard(requireActivity())
        trackEvent(oldRegion, region)
        onRegionSelectionComplete?.invoke()
    }

    private fun trackEvent(oldRegion: Region?, newRegion: Region) = analyticsTracker.track(FirebaseEvent.EDITION_PICK, oldRegion, newRegion)

    companion object {
        fun newInstance(currentTab: Facet.Tab?): RegionSelectionFragment {
            val fragment = RegionSelectionFragment()
            val args = Bundle()
            args.putParcelable(fragment.EXTRA_TAB, currentTab)
            fragment.arguments = args
            return fragment
        }
    }
}
