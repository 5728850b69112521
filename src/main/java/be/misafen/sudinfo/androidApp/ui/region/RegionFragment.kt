/*
 * Shows one tab of a facet as a horizontal selector of sections above a container that displays
 * the chosen section. A RegionViewModel built from the tab loads the region and its sections, and
 * the fragment observes three LiveData streams from it: region, sections and error. Each region
 * emission picks a strategy from the tab's extRef; the strategy fills the selector and handles
 * widget clicks, and sections then rebuild the list and swap the child fragment. Jumps requested
 * from another facet pass through FromAnotherFacetManager's shared fields, which are consumed once
 * and reset. A refresh on resume happens only after onStop and only when no article detail is
 * open.
 */
package be.misafen.sudinfo.androidApp.ui.region

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import be.misafen.library.core.logger.Logger
import be.misafen.library.core.network.CachePolicy
import be.misafen.library.editorial.RegionsManager
import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Region
import be.misafen.library.editorial.entity.Section
import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.component.recyclerview.SectionAdapter
import be.misafen.sudinfo.androidApp.extensions.copySectionId
import be.misafen.sudinfo.androidApp.extensions.forceForScreenId
import be.misafen.sudinfo.androidApp.logic.ExtRefTags
import be.misafen.sudinfo.androidApp.manager.FromAnotherFacetManager
import be.misafen.sudinfo.androidApp.ui.BaseFragment
import be.misafen.sudinfo.androidApp.ui.MainActivity
import be.misafen.sudinfo.androidApp.ui.facet.FacetAwareFragment
import be.misafen.sudinfo.androidApp.ui.region.delegates.AbstractRegionFragmentStrategy
import be.misafen.sudinfo.androidApp.ui.region.delegates.HomeFrontStrategy
import be.misafen.sudinfo.androidApp.ui.region.delegates.RegionFrontStrategy
import be.misafen.sudinfo.androidApp.ui.region.delegates.RegionTownStrategy
import be.misafen.sudinfo.androidApp.ui.region.delegates.SportFrontStrategy
import be.misafen.sudinfo.androidApp.ui.region.delegates.SportRegionalStrategy
import be.misafen.sudinfo.androidApp.ui.region.delegates.VideoFrontStrategy
import be.misafen.sudinfo.androidApp.ui.section.fragment.SectionFragment
import be.misafen.sudinfo.androidApp.ui.section.fragment.WebviewSectionFragment
import be.misafen.sudinfo.databinding.RegionFragmentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.instance
import kotlin.coroutines.CoroutineContext

class RegionFragment : FacetAwareFragment(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default


    /**
     * Read lazily on first use, which is in onAttach; a missing or null tab argument throws here.
     */
    private val tab by lazy {
        requireArguments().getParcelable<Facet.Tab>(EXTRA_TAB)
            ?: throw IllegalStateException("A tab should be provided")
    }

    val regionsManager: RegionsManager by instance()


    /**
     * Assigned in onCreateView, so it is usable only while the view exists.
     */
    lateinit var binding: RegionFragmentBinding

    /**
     * Created in onAttach, handed to each strategy for setup and refilled in handleResult.
     */
    private var favoriteAdapter: SectionAdapter? = null

    /**
     * Built in onAttach so it exists before onViewCreated registers its observers.
     */
    lateinit var model: RegionViewModel
        private set

    /**
     * Keeps the last non-null region; a null emission leaves the previous value in place.
     */
    private var region: Region? = null

    var startForResult: ActivityResultLauncher<Intent>? = null

    /**
     * Replaced on every region emission, so callbacks read the strategy current at call time.
     */
    private lateinit var strategy: AbstractRegionFragmentStrategy

    /**
     * Set in onStop and cleared when onResume triggers a refresh, so only a return from the
     * background refreshes.
     */
    private var wasInBackground: Boolean = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        favoriteAdapter = SectionAdapter(context)
        model = RegionViewModel(context, tab)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RegionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every emission, including a null one, rebuilds the strategy and triggers a refresh.
        model.region.observe(viewLifecycleOwner) {
            if (it != null) {
                region = it
            }
            // The old strategy is kept so it can be taken out of the activity's saveRegistry
            // below.
            val previousStrategy = if (this::strategy.isInitialized) strategy else null
            // A null or unknown extRef makes fromString return null, which falls back to
            // HOME_FRONT; other known tags reach the default strategy.
            when (ExtRefTags.fromString(tab.extRef) ?: ExtRefTags.HOME_FRONT) {
                ExtRefTags.HOME_FRONT -> {
                    strategy = HomeFrontStrategy(this, tab, requireActivity().application)
                }
                ExtRefTags.REGIONS_FRONT -> {
                    strategy = RegionFrontStrategy(this, tab, requireActivity().application)
                }
                ExtRefTags.REGIONS_TOWN -> {
                    strategy = RegionTownStrategy(this, tab, requireActivity().application)
                }
                ExtRefTags.VIDEO_FRONT -> {
                    // Only the video strategy also receives the separator view under the selector.
                    strategy = VideoFrontStrategy(this, tab, binding.recyclerFavoriteSelectorSeparator, requireActivity().application)
                }
                ExtRefTags.SPORTS_FRONT -> {
                    strategy = SportFrontStrategy(this, tab, requireActivity().application)
                }
                ExtRefTags.SPORTS_REGIONAL -> {
                    strategy = SportRegionalStrategy(this, tab, requireActivity().application)
                }
                else -> {
                    strategy = AbstractRegionFragmentStrategy.getDefault(this, tab, requireActivity().application)
                }
            }
            val fragmentActivity = requireActivity() as MainActivity
            previousStrategy?.let { fragmentActivity.saveRegistry.remove(it) }
            // This fragment registers only SportFrontStrategy; loadItemsFromSectionAnotherFacet
            // reads entry 0 of the registry.
            if (strategy is SportFrontStrategy) {
                fragmentActivity.saveRegistry.add(strategy)
            }
            // The selector is set up before afterViewCreated and the refresh, so the adapter is
            // ready when sections arrive.
            strategy.setupFavoriteRecyclerView(requireContext(), binding.recyclerFavoriteSelector, favoriteAdapter)
            strategy.afterViewCreated(facet)
            refreshFragment()
        }

        model.sections.observe(viewLifecycleOwner) {
            handleResult(it)
        }

        model.error.observe(viewLifecycleOwner) {
            handleError(it)
        }
        // The first load; the region observer then calls refreshFragment, which leads to sections
        // and handleResult.
        model.loadRegion()
        // On RESULT_OK the selection is cleared, so the reload shows the first section unless a
        // cross-facet request picks another.
        startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (Activity.RESULT_OK == result.resultCode) {
                model.selectedSection = null
                viewLifecycleOwner.lifecycleScope.launch {
                    model.loadRegion()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (this::strategy.isInitialized) { //Clear the reference
            // Removing the strategy from the registry keeps the activity from holding a strategy
            // tied to this destroyed view.
            strategy.regionFragment.clear()
            (activity as? MainActivity)?.saveRegistry?.remove(strategy)
        }
    }

    /**
     * Shows loading, then refreshes with CachePolicy.AUTO only when MainActivity allows it;
     * handleResult or handleError clears the loading state. Otherwise the flag is set back to true
     * and loading ends at once, so exactly one refresh is skipped.
     */
    fun refreshFragment() {
        setLoadingState(true)
        if (requireActivity() is MainActivity && (requireActivity() as MainActivity).giveMeCanRefreshView()) {
            viewLifecycleOwner.lifecycleScope.launch {
                model.refresh(CachePolicy.AUTO)
            }
        } else {
            if (requireActivity() is MainActivity)
            (requireActivity() as MainActivity).updateCanRefreshView(true)
            setLoadingState(false)
        }
    }

    private fun handleResult(sections: List<Section>) {
        setLoadingState(false)
        // buildItemList can change model.selectedSection through getCorrectSectionId, so it must
        // run before the selection is read below.
        favoriteAdapter?.replaceAll(buildItemList(sections))
        // With no selection and sections [A, B], A is shown; with an empty list nothing is
        // replaced.
        val section = model.selectedSection ?: sections.firstOrNull()
        if (section != null) {
            // Webview sections get no title or specific-click callbacks; only SectionFragment
            // forwards them to the strategy.
            val fragment: BaseFragment = if (Options.Type.WEBVIEW == section.options.type) {
                WebviewSectionFragment.newInstance(section)
            } else {
                SectionFragment.newInstance(section, facet, tab).apply {
                    titleClickCallback = { strategy.onWidgetTitleClick() }
                    specificCallback = { strategy.onWidgetSpecificClick() }
                }
            }

            // replace keeps a single child fragment, which isOpenArticleDetail relies on by
            // reading fragments[0].
            childFragmentManager.beginTransaction()
                .replace(R.id.region_container_fragment, fragment)
                .commit()

            loadItemsFromSectionAnotherFacet()
        }
    }

    //find the section if it were already fetched with the activity's saveRegistry
    private fun loadItemsFromSectionAnotherFacet() {
        // The pending section is applied only when the registry has an entry, since that entry
        // performs the click.
        val activity = requireActivity() as MainActivity
        FromAnotherFacetManager.sectionFromAnotherFacet?.let {
            if (activity.saveRegistry.isNotEmpty()) {
                model.selectedSection = it
                FromAnotherFacetManager.sectionName = it.name
                // Rebuilt with the OTHER layout and the section's own tab and screen ids, with
                // null ids replaced by empty strings.
                val section = it.forceForScreenId(
                    it.name,
                    Options.Layout.OTHER,
                    it.options.tabId ?: "",
                    it.options.screenId ?: ""
                )
                (activity.saveRegistry[0] as AbstractRegionFragmentStrategy).onSectionClick(section)
                // Cleared only after use; with an empty registry the request stays pending, and
                // onResume retries while fetched is false.
                FromAnotherFacetManager.sectionFromAnotherFacet = null
            }
        }
    }

    private fun handleError(exception: java.lang.Exception) {
        setLoadingState(false)
        Logger.e("region failure", exception)
    }


    /**
     * Matching by id runs first because selectSectionById sets sectionName, which
     * selectSectionByName then consumes.
     */
    private fun getCorrectSectionId(sections: List<Section>) {

        val foundSectionById = sections.firstOrNull() { it.id == FromAnotherFacetManager.sectionId }
        selectSectionById(foundSectionById)
        selectSectionByName(sections)
    }


    private fun selectSectionById(foundSectionById: Section?) {
        // Runs only when an id is pending and no name is already set; a missing match sets the
        // name to empty and clears the selection.
        if (FromAnotherFacetManager.sectionId.isNullOrEmpty()) return
        if (FromAnotherFacetManager.sectionName.isNotEmpty()) return
        FromAnotherFacetManager.sectionName = foundSectionById?.name ?: ""
        model.selectedSection = foundSectionById
    }

    private fun selectSectionByName(sections: List<Section>) {
        // Nothing is pending when the name is empty, so the scroll position and the fetched flag
        // stay unchanged.
        if (FromAnotherFacetManager.sectionName.isEmpty()) return

        val section =
            sections.firstOrNull { it.name.lowercase() == FromAnotherFacetManager.sectionName.lowercase() }
        // A missing match yields 0, which counts as no match. For example, a pending "Sport"
        // matching "sport" with id 42 rewrites the selected section's id to "42" if a selection
        // exists.
        val id = section?.id ?: 0
        if (id != 0) {
            model.selectedSection?.also {
                model.selectedSection =
                    it.copySectionId(it.name, id.toString())
            }
        }
        findPositionToScroll(sections)
        // If no name matched, listPosition keeps its previous value and the scroll goes there.
        binding.recyclerFavoriteSelector.scrollToPosition(FromAnotherFacetManager.listPosition)
        // Marks the cross-facet request as handled so onResume stops retrying it.
        FromAnotherFacetManager.fetched = true

        // Resetting both keys makes each request apply to one sections emission only.
        FromAnotherFacetManager.sectionName = ""
        FromAnotherFacetManager.sectionId = ""

    }

    /**
     * Stores the index of the first case-insensitive name match; later matches are ignored, and no
     * match leaves listPosition unchanged.
     */
    private fun findPositionToScroll(sections: List<Section>) {
        var found = false
        sections.forEachIndexed { index, item ->
            if (!found) {
                found = (item.name.lowercase() == FromAnotherFacetManager.sectionName.lowercase())
                if (found) {
                    FromAnotherFacetManager.listPosition = index
                }
            }
        }
    }


    private fun buildItemList(sections: List<Section>): List<SectionAdapter.Item> {
        getCorrectSectionId(sections)
        // The possibly updated selection is passed so the strategy can mark it in the selector.
        return strategy.buildFavoriteItemList(model.selectedSection, sections)
    }

    private fun askLoadItemsFromSectionAnotherFacet() {
        // fetch section of another facet
        if (!FromAnotherFacetManager.fetched) {
            loadItemsFromSectionAnotherFacet()
        }
    }


    /**
     * True only when the first child is a SectionFragment reporting an open article; webview
     * children never block a refresh.
     */
    private fun isOpenArticleDetail(): Boolean {
        val firstFragmentSection = childFragmentManager.fragments
        if (firstFragmentSection.isEmpty()) return false
        val sectionFragment = firstFragmentSection[0]
        return if (sectionFragment is SectionFragment) {
            sectionFragment.giveMeOpenViewDetailArticle()
        } else false
    }

    private fun canRefresh(): Boolean {
        return wasInBackground && !isOpenArticleDetail()
    }

    private fun updateWasInBackground(newState: Boolean) {
        wasInBackground = newState
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a request that arrived while the registry was empty is tried
        // again.
        askLoadItemsFromSectionAnotherFacet()
        if (canRefresh()) {
            updateWasInBackground(false)
            refreshFragment()
        }
    }

    override fun onStop() {
        super.onStop()
        // Set on every stop, including configuration changes, so the next resume may refresh.
        wasInBackground = true
    }

    companion object {

        private const val EXTRA_TAB = "EXTRA_TAB"

        /**
         * tab is stored even when null; the fragment then throws on its first read in onAttach.
         */
        fun newInstance(facet: Facet, tab: Facet.Tab?): RegionFragment {
            val fragment = RegionFragment()

            fragment.arguments = FacetAwareFragment.arguments(facet).apply {
                putParcelable(EXTRA_TAB, tab)
            }

            return fragment
        }
    }
}
