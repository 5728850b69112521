/*
 * Hosts a live tab: once the view exists it shows either a region picker or the tab's section,
 * then logs a tab-view analytics event. The tab arrives through the arguments built by newInstance
 * and is read lazily from them. When the picker finishes, its callback removes the picker,
 * refreshes the activity toolbar and shows the section in its place.
 */
package be.misafen.sudinfo.androidApp.ui.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.facets.analytics.PianoEvent
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.extensions.displayFragment
import be.misafen.sudinfo.androidApp.extensions.removeFragment
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.logic.FacetTags
import be.misafen.sudinfo.androidApp.logic.analytics.Tracker
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.facet.FacetAwareFragment
import be.misafen.sudinfo.androidApp.ui.region.MainRegionSelectionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.databinding.LiveFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

class LiveFragment : FacetAwareFragment(), CoroutineScope {
    private lateinit var binding: LiveFragmentBinding

    /**
     * Read from the arguments on first use, not at construction; newInstance accepts a null tab,
     * which passes creation and only throws IllegalStateException here when the tab is first
     * accessed.
     */
    private val tab: Facet.Tab by lazy {
        requireArguments().getParcelable(EXTRA_TAB) ?: throw IllegalStateException("A tab should be passed")
    }

    private val regionsManager: RegionsManager by instance()
    private val analyticsTracker: Tracker by instance()

    /**
     * The getter returns Dispatchers.Default on every access, so this scope carries no Job of its
     * own.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LiveFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker appears only for the regions facet when the manager has no front region; any
        // other facet, or a regions facet with a stored front region, goes straight to the
        // section.
        if (facet.id == FacetTags.REGIONS.tag && regionsManager.getRegion(ExtRefTags.REGIONS_FRONT.tag) == null) {
            displayRegionSelection()
        } else {
            displaySection()
        }

        // Runs on every view creation, so a recreated view logs the event again.
        trackView()
    }

    private fun displaySection() {
        // The tab's extRef picks which section the manager hands to the child fragment.
        val section = regionsManager.getSection(tab.extRef)
        val f = SectionFragment.newInstance(section, facet, tab)
        // replace swaps out any section already in the container rather than stacking a second one
        // on top.
        childFragmentManager.beginTransaction().replace(R.id.live_container_fragment, f).commit()
    }

    private fun displayRegionSelection() {
        val fragment = MainRegionSelectionFragment.newInstance(tab)
        // Set before the picker is displayed; inside, the picker is removed before the section is
        // shown, and the cast throws ClassCastException if the host activity is not a
        // MainActivity.
        fragment.onRegionSelectionComplete = {
            removeFragment(fragment)
            (activity as MainActivity).configureFacetToolbar(tab)
            displaySection()
        }
        displayFragment(R.id.live_container, fragment)
    }

    private fun trackView() {
        analyticsTracker.track(PianoEvent.LIVE_TAB)
    }

    companion object {
        private const val EXTRA_TAB = "EXTRA_TAB"

        fun newInstance(facet: Facet, tab: Facet.Tab?): LiveFragment {
            val f = LiveFragment()

            // Starts from the base arguments for the facet and adds the tab under EXTRA_TAB, the
            // key the lazy tab reads back.
            val args = arguments(facet)
            args.putParcelable(EXTRA_TAB, tab)
            f.arguments = args

            return f
        }
    }
}
